/*
 * Stand-in for com.blankj.utilcode.util.Utils (AndroidUtilCode 1.2x, not served in this API):
 * keeps the Application and tells registered listeners when the app goes to the background and
 * comes back, by counting its started activities.
 */
package com.blankj.utilcode.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Utils {

    static Application app;
    /** Filled by AppUtils.registerAppStatusChangedListener, which may run before init. */
    static final Map<Object, OnAppStatusChangedListener> STATUS_LISTENERS = new LinkedHashMap<>();
    private static int startedCount;
    private static boolean background;

    private Utils() {
    }

    public static void init(Application application) {
        app = application;
        startedCount = 0;
        background = false;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // Only a return from the background counts; the first start of the app does not.
                if (++startedCount == 1 && background) {
                    background = false;
                    for (OnAppStatusChangedListener l : new ArrayList<>(STATUS_LISTENERS.values())) {
                        l.onForeground();
                    }
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // A rotation stops and restarts the activity without leaving the app.
                if (--startedCount == 0 && !activity.isChangingConfigurations()) {
                    background = true;
                    for (OnAppStatusChangedListener l : new ArrayList<>(STATUS_LISTENERS.values())) {
                        l.onBackground();
                    }
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public interface OnAppStatusChangedListener {
        void onForeground();

        void onBackground();
    }
}
