/*
 * Stand-in for com.blankj.utilcode.util.StringUtils (AndroidUtilCode 1.2x): the empty check.
 */
package com.blankj.utilcode.util;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
