/*
 * Stand-in for com.warkiz.widget.SizeUtils (IndicatorSeekBar 2.x): dp to px with the context's
 * density.
 */
package com.warkiz.widget;

import android.content.Context;

public class SizeUtils {

    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
