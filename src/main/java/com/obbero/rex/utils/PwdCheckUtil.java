package com.obbero.rex.utils;

/**
 * Password character check; callers check the length themselves.
 */
public class PwdCheckUtil {

    /**
     * True when str holds only ASCII letters and digits and at least one of each.
     */
    public static boolean isLetterDigit(String str) {
        // The first pattern rejects empty input, symbols and non-ASCII letters; the others need
        // one letter and one digit, e.g. "abc123" true, "abcdef" false.
        return str != null && str.matches("^[a-zA-Z0-9]+$") && str.matches(".*[a-zA-Z].*") && str.matches(".*[0-9].*");
    }
}
