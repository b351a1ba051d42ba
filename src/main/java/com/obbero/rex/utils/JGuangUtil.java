/*
 * Sends JPush alias and tag requests as messages to a Handler on the main looper, which calls
 * JPushInterface with the application instance from AppContext. An alias is posted only while the
 * JPush status in UserInfo is false. mAliasCallback sets that status to true on code 0, after
 * which setJPushAlias does nothing. On code 6002 with a network available, the callback re-posts
 * the same alias after a minute.
 */
package com.obbero.rex.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.obbero.rex.base.AppContext;

import java.util.HashSet;
import java.util.Set;

public class JGuangUtil {

    /**
     * Message codes routed by mHandler; they must stay distinct so handleMessage picks the right
     * JPush call.
     */
    private static final int MSG_SET_ALIAS = 1001;
    private static final int MSG_DELETE_ALIAS = 1002;
    private static final int MSG_SET_TAGS = 1003;

    public void setJPushAlias(String phone) {
        // Returns early once UserInfo records a success, which mAliasCallback stores on code 0.
        if (UserInfo.getInstance().isJPushStatus()) {
            return;
        }
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, phone));
    }

    public void deleteJPushAlias() {
        mHandler.sendMessage(mHandler.obtainMessage(MSG_DELETE_ALIAS, ""));
    }

    public void setJPushTags() {
        // getCurrentLanguageInt returns only 0 or 1, mapped here to zh and en; the handler pairs
        // this tag with the fixed prod tag.
        int currentLanguageInt = LanguageUtils.getCurrentLanguageInt();
        String language = "";
        switch (currentLanguageInt) {
            case 0:
                language = "zh";
                break;
            case 1:
                language = "en";
                break;
        }
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_TAGS, language));

    }

    /**
     * Bound to the main looper, so each JPush call below runs on the UI thread whichever thread
     * posted the message; msg.obj carries the alias or language tag.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.e("Log", "Set alias in handler.alias=" + (String) msg.obj);
                    JPushInterface.setAlias(AppContext.instance, 1, (String) msg.obj);
                    break;
                case MSG_DELETE_ALIAS:
                    Log.e("Log", "delete alias in handler.");
                    JPushInterface.deleteAlias(AppContext.instance, 1);
                    break;
                case MSG_SET_TAGS:
                    // Built fresh for each message, holding only the language tag from msg.obj and
                    // prod.
                    Set<String> tags = new HashSet<>();
                    tags.add(((String) msg.obj));//通过标签向客户端推送信息
                    tags.add("prod");
                    JPushInterface.setTags(AppContext.instance, 0, tags);
                    break;
                default:
                    Log.e("Log", "Unhandled msg - " + msg.what);
            }
        }
    };


    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    UserInfo.getInstance().setJPushStatus(true);
                    break;
                // The retry is scheduled only while a network is available; with no network this
                // alias is not tried again from here.
                case 6002:
                    boolean connected = isNetworkConnected(AppContext.instance);
                    if (connected) {
                        //延迟60秒来调用Handler设置别名
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    }
                    break;
                default:
                    Log.e("Log", "Failed with errorCode = " + code);
            }
        }
    };

    /**
     * 判断网络是否连接
     */
    private static boolean isNetworkConnected(Context context) {
        // Gives false for a null context, a missing connectivity service or no active network;
        // otherwise reports whether the active network is available.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = (mConnectivityManager != null) ? mConnectivityManager.getActiveNetworkInfo() : null;
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }
}
