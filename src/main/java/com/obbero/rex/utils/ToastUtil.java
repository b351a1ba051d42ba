package com.obbero.rex.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short and long toasts; int arguments are string resources read through the given context, so
 * an activity context shows them in its language.
 */
public class ToastUtil {

    public static void makeShortText(Context context, String text) {
        // Toast.makeText needs a thread with a Looper, in practice the main thread.
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void makeShortText(Context context, int resId) {
        // The string is resolved here, not by Toast, so the caller's context decides the language.
        makeShortText(context, context.getString(resId));
    }

    public static void makeLongText(Context context, int resId) {
        Toast.makeText(context, context.getString(resId), Toast.LENGTH_LONG).show();
    }
}
