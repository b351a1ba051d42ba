// Stands in for AgentWeb's com.just.agentweb.LogUtils (AgentWeb is not served by the registry).
package com.just.agentweb;

import android.util.Log;

public final class LogUtils {

    public static void i(String tag, String message) {
        // Always logs, unlike AgentWeb, which logs only in debug mode.
        Log.i(tag, message);
    }

    private LogUtils() {
    }
}
