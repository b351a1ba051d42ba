/*
 * Stand-in for com.blankj.utilcode.util.LogUtils (AndroidUtilCode 1.2x): error-level logging to
 * android.util.Log under a given tag, while the log switch is on.
 */
package com.blankj.utilcode.util;

import android.util.Log;

public final class LogUtils {

    private static final Config CONFIG = new Config();

    private LogUtils() {
    }

    public static Config getConfig() {
        return CONFIG;
    }

    public static void eTag(String tag, Object... contents) {
        if (!CONFIG.logSwitch) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (Object content : contents) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(content);
        }
        // Unlike the library, this writes the bare message with no border, thread or caller header
        // lines.
        Log.e(tag, sb.toString());
    }

    public static final class Config {
        private boolean logSwitch = true;

        public Config setLogSwitch(boolean logSwitch) {
            this.logSwitch = logSwitch;
            return this;
        }
    }
}
