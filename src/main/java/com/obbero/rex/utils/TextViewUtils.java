/*
 * Builds a single spannable text from two parts and gives each part its own ForegroundColorSpan
 * before setting it on the view.
 */
package com.obbero.rex.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * Two-coloured texts.
 */
public class TextViewUtils {

    /**
     * Shows first in firstColor followed by second in secondColor, e.g. "BTC/" and "USDT".
     */
    public static void setTextViewColor(TextView textView, String first, String second, int firstColor, int secondColor) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(first == null ? "" : first);
        // EXCLUSIVE_EXCLUSIVE keeps this colour from spreading onto text appended right after it;
        // for "BTC/" it covers 0 to 4.
        builder.setSpan(new ForegroundColorSpan(firstColor), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int start = builder.length();
        builder.append(second == null ? "" : second);
        // The span starts at the first part's length, so "USDT" after "BTC/" is coloured over 4 to
        // 8.
        builder.setSpan(new ForegroundColorSpan(secondColor), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
    }
}
