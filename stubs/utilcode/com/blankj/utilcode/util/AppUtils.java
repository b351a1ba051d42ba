/*
 * Stand-in for com.blankj.utilcode.util.AppUtils (AndroidUtilCode 1.2x): the app status listener
 * registry and the version name from the package manager.
 */
package com.blankj.utilcode.util;

import android.content.pm.PackageManager;

public final class AppUtils {

    private AppUtils() {
    }

    /** One listener per key; a second call with the same key replaces the first. */
    public static void registerAppStatusChangedListener(Object obj, Utils.OnAppStatusChangedListener listener) {
        Utils.STATUS_LISTENERS.put(obj, listener);
    }

    public static String getAppVersionName() {
        try {
            return Utils.app.getPackageManager().getPackageInfo(Utils.app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
