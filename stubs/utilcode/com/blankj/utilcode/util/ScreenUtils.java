/*
 * Stand-in for com.blankj.utilcode.util.ScreenUtils (AndroidUtilCode 1.2x): screen width and
 * orientation from the app's resources.
 */
package com.blankj.utilcode.util;

import android.content.res.Configuration;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth() {
        return Utils.app.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isLandscape() {
        return Utils.app.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
