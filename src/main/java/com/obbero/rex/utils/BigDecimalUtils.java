package com.obbero.rex.utils;

import java.math.BigDecimal;

/**
 * Decimal arithmetic on the number strings the server and the inputs give. null, "" and any text
 * that is not a number count as 0, so half-typed inputs never throw. Results are plain strings (no
 * exponent). The format* methods drop trailing zeros, the *ConsZero ones keep the given number of
 * decimals ("1.50").
 */
public class BigDecimalUtils {

    /**
     * Scale of divideToString, enough for any later rounding to the market scales.
     */
    private static final int DIVIDE_SCALE = 16;

    /**
     * Used for every String argument: blank or unparsable text such as "abc" or "1.2.3" gives 0.
     */
    private static BigDecimal of(String value) {
        if (value == null || value.trim().isEmpty()) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String plain(BigDecimal value) {
        // Zero is checked first: some runtimes keep the scale of a stripped zero ("0.00").
        return value.signum() == 0 ? "0" : value.stripTrailingZeros().toPlainString();
    }

    public static String add(String a, String b) {
        // Keeps the operand scales, unlike plain(): "1.50" + "2" gives "3.50".
        return of(a).add(of(b)).toPlainString();
    }

    public static String subtract(String a, String b) {
        return of(a).subtract(of(b)).toPlainString();
    }

    /**
     * a - b, but never below zero (e.g. the most that can be withdrawn after the fee).
     */
    public static String subtractZero(String a, String b) {
        BigDecimal result = of(a).subtract(of(b));
        // "1" - "1.5" gives "0"; a zero result is returned as "0", with no scale.
        return result.signum() < 0 ? "0" : result.toPlainString();
    }

    public static float subtractToFloat(String a, float b) {
        // b goes through String.valueOf, so 0.1f counts as "0.1", not its exact binary value.
        return of(a).subtract(new BigDecimal(String.valueOf(b))).floatValue();
    }

    public static String multiplyToString(String a, String b) {
        return plain(of(a).multiply(of(b)));
    }

    /**
     * a * b cut (rounded down) to scale decimals.
     */
    public static String multiplyToStringDown(String a, String b, int scale) {
        // "1.999" * "1" at 2 gives "1.99"; trailing zeros are then dropped, so "1.5" * "1" at 2
        // gives "1.5".
        return plain(of(a).multiply(of(b)).setScale(scale, BigDecimal.ROUND_DOWN));
    }

    /**
     * a * b rounded half-up to scale decimals, keeping the zeros, e.g. "0.0123" * "100" at 2 gives
     * "1.23" and "2" * "7.1" gives "14.20".
     */
    public static String multiplyToStringFormatPointHalfUpConitsZero(String a, String b, int scale) {
        return of(a).multiply(of(b)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public static int multiplyToInt(String a, int b) {
        // intValue drops the fraction ("1.9" * 1 gives 1) and keeps only the low 32 bits of a
        // value out of int range.
        return of(a).multiply(new BigDecimal(b)).intValue();
    }

    /**
     * a / b with DIVIDE_SCALE decimals; "0" when b is zero or empty.
     */
    public static String divideToString(String a, String b) {
        BigDecimal divisor = of(b);
        if (divisor.signum() == 0) {
            return "0";
        }
        // "1" / "3" gives "0.3333333333333333" (16 threes); "1" / "4" gives "0.25" once zeros are
        // stripped.
        return plain(of(a).divide(divisor, DIVIDE_SCALE, BigDecimal.ROUND_HALF_UP));
    }

    /**
     * a / b rounded up to 2 decimals; 0 when b is 0.
     */
    public static float divideToFloatUp(int a, int b) {
        if (b == 0) {
            return 0;
        }
        // ROUND_UP rounds away from zero: 1 / 3 gives 0.34 and -1 / 3 gives -0.34.
        return new BigDecimal(a).divide(new BigDecimal(b), 2, BigDecimal.ROUND_UP).floatValue();
    }

    public static int compare(String a, String b) {
        // compareTo ignores scale, unlike BigDecimal.equals.
        return of(a).compareTo(of(b));
    }

    /**
     * a > b
     */
    public static boolean compareIsBig(String a, String b) {
        return compare(a, b) > 0;
    }

    /**
     * a < b
     */
    public static boolean compareIsSmall(String a, String b) {
        return compare(a, b) < 0;
    }

    /**
     * a == b in value, so "1.0" equals "1".
     */
    public static boolean compareIsEqual(String a, String b) {
        return compare(a, b) == 0;
    }

    public static String formatDown(String value, int scale) {
        // "1.239" at 2 gives "1.23"; "1.201" at 2 gives "1.2".
        return plain(of(value).setScale(scale, BigDecimal.ROUND_DOWN));
    }

    public static String formatUp(String value, int scale) {
        return plain(of(value).setScale(scale, BigDecimal.ROUND_UP));
    }

    public static String formatRoundHalfUp(String value, int scale) {
        return plain(of(value).setScale(scale, BigDecimal.ROUND_HALF_UP));
    }

    public static String formatDownConsZero(String value, int scale) {
        // "1.5" at 2 gives "1.50"; "0" at 2 gives "0.00".
        return of(value).setScale(scale, BigDecimal.ROUND_DOWN).toPlainString();
    }

    public static String formatRoundHalfUpConsZero(String value, int scale) {
        return of(value).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public static String formatRoundUpConsZero(String value, int scale) {
        return of(value).setScale(scale, BigDecimal.ROUND_UP).toPlainString();
    }

    public static float formatToFloat(String value) {
        return of(value).floatValue();
    }

    /**
     * The number without exponent or trailing zeros, e.g. "2.1E+7" gives "21000000".
     */
    public static String formatToString(String value) {
        return plain(of(value));
    }

    /**
     * The smallest step with point decimals: 2 gives "0.01", 0 gives "1".
     */
    public static String getPointNumber(int point) {
        // A negative point moves the other way: -2 gives "100".
        return BigDecimal.ONE.movePointLeft(point).toPlainString();
    }
}
