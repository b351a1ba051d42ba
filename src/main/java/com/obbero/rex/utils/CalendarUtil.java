package com.obbero.rex.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the server's times, given as epoch milliseconds in a String, in the device time zone.
 * A value that is not a number is shown as it came.
 */
public class CalendarUtil {

    /**
     * Fund password not asked again within two hours of the last check (exchangeVerify "2").
     */
    private static final long TWO_HOURS = 2 * 60 * 60 * 1000L;

    /**
     * style 4: "yyyy-MM-dd HH:mm:ss" (records, messages, last login); 5: "yyyy-MM-dd HH:mm"
     * (orders, replies); 6: "yyyy-MM-dd" (issue date); 8: "yyyy/MM/dd" (notices).
     */
    public static String getTime(String time, int style) {
        String pattern;
        switch (style) {
            case 5:
                pattern = "yyyy-MM-dd HH:mm";
                break;
            case 6:
                pattern = "yyyy-MM-dd";
                break;
            case 8:
                pattern = "yyyy/MM/dd";
                break;
            case 4:
            // Any unknown style falls back to the style 4 pattern.
            default:
                pattern = "yyyy-MM-dd HH:mm:ss";
                break;
        }
        return format(time, pattern);
    }

    /**
     * Time of day of a trade, "HH:mm:ss".
     */
    public static String getTimeFormatTimeStr(String time) {
        return format(time, "HH:mm:ss");
    }

    /**
     * True when two hours or more have passed since lastTime, or lastTime is not a time.
     */
    public static boolean needInputPassword(String lastTime) {
        try {
            // lastTime is epoch ms as text; null throws NullPointerException, caught here, so null
            // also asks for the password. A lastTime in the future gives false.
            return System.currentTimeMillis() - Long.parseLong(lastTime.trim()) >= TWO_HOURS;
        } catch (RuntimeException e) {
            return true;
        }
    }

    private static String format(String time, String pattern) {
        if (time == null) {
            return "";
        }
        try {
            // A new SimpleDateFormat on each call, as the class is not thread-safe.
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(Long.parseLong(time.trim())));
        } catch (NumberFormatException e) {
            // Text that is not a number, such as "--", is returned unchanged.
            return time;
        }
    }
}
