// Stands in for JPush's cn.jpush.android.api.JPushInterface (the JiGuang push SDK, not served by the
// registry): a plain stand-in that keeps the registration it is given and contacts no push service. The
// sequence-number calls the app makes report to no callback, so there is nothing to answer.
package cn.jpush.android.api;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public final class JPushInterface {

    private static String alias;
    private static Set<String> tags = new HashSet<>();

    /** No service to start. */
    public static void init(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        JPushInterface.tags = new HashSet<>(tags);
    }

    private JPushInterface() {
    }
}
