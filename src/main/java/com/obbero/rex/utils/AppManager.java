package com.obbero.rex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Stack of the open activities (BaseActivity adds itself in onCreate and removes itself in
 * onDestroy), used to close screens by class and to leave the app.
 */
public class AppManager {

    private static AppManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    /**
     * Synchronized, so two threads cannot each create an instance.
     */
    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        // The same activity added twice stays in twice; removeActivity drops only the first entry.
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 当前Activity（最后压入的）, or null when none is open.
     */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /**
     * Finishes every open activity of the given class.
     */
    public void finishActivity(Class<?> cls) {
        // Iterates a copy, so removing from the stack inside the loop cannot throw
        // ConcurrentModificationException; the later removeActivity from onDestroy then finds
        // nothing.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                activityStack.remove(activity);
                activity.finish();
            }
        }
    }

    /**
     * 退出应用: finishes every open activity.
     */
    public void AppExit() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
        // Cleared at once, so currentActivity returns null even before the finishes complete.
        activityStack.clear();
    }

    /**
     * Closes every open screen and starts cls afresh with the "pos" extra (the tab Home2Activity
     * opens).
     */
    public static void restartActivity(Context context, Class<?> cls, int pos) {
        getAppManager().AppExit();
        Intent intent = new Intent(context, cls);
        intent.putExtra("pos", pos);
        // CLEAR_TASK with NEW_TASK makes cls the only activity of its task; NEW_TASK also lets a
        // non-activity context start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
