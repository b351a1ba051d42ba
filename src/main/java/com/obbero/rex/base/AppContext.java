/*
 * Application subclass that keeps a static handle to itself and sets up process-wide services once
 * at startup. It loads the stored user data, switches logging off, registers a
 * foreground/background listener, initialises the websocket manager, applies the saved language,
 * and initialises the utility and push libraries and their tags. Last, it installs a crash
 * handler. Each time the app returns to the foreground, the listener asks the websocket manager to
 * reconnect.
 */
package com.obbero.rex.base;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.support.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.obbero.rex.R;
import com.obbero.rex.socket.WsManager;
import com.obbero.rex.utils.JGuangUtil;
import com.obbero.rex.utils.LanaguageUtil;
import com.obbero.rex.utils.ResourceUtil;
import com.obbero.rex.utils.UserInfo;
import com.wanjian.cockroach.Cockroach;

public class AppContext extends Application {

    public static boolean isOpenUpdateDialog;

    /**
     * Set in onCreate, so it is null before Application.onCreate runs; BaseActivity.onResume
     * checks context() for null for this reason.
     */
    public static AppContext instance;

    public static AppContext context() {
        return instance;
    }

    public int count = 0;

    /**
     * 突破65535方法数限制 MultiDex.install(this);
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can be
        // loaded by the time onCreate touches the libraries.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before everything else because initAppStatusListener passes instance to
        // ResourceUtil to read the app name.
        instance = this;
        UserInfo.getInstance().getAccess();
        LogUtils.getConfig().setLogSwitch(false);

        initAppStatusListener();

        WsManager.getInstance().init();
        //多语言
        LanaguageUtil.setApplicationLanguage(this);
        //工具类初始化
        Utils.init(this);
         /*
         * 极光推送
         * */
        JPushInterface.init(this);
        JGuangUtil jGuangUtil = new JGuangUtil();
        jGuangUtil.setJPushTags();
        //异常捕获
        cockroach();
    }

    /**
     * 监听是否处于后台
     */
    private void initAppStatusListener() {
        // The app name string is the key the listener is registered under. Only the foreground
        // callback acts: it triggers a websocket reconnect, while the background callback just
        // logs.
        AppUtils.registerAppStatusChangedListener(ResourceUtil.getContent(instance, R.string.app_name), new Utils.OnAppStatusChangedListener() {

            @Override
            public void onForeground() {
                LogUtils.eTag("AppStatus", "应用回到前台调用重连方法");
                WsManager.getInstance().reconnect();
            }

            @Override
            public void onBackground() {
                LogUtils.eTag("AppStatus", "应用回到后台");
            }
        });
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Resets the flag so a later process does not inherit it; this is the only place in this
        // class that writes it.
        isOpenUpdateDialog = false;
    }

    private void cockroach() {
        // The handler posts the log call to the main looper, so the logging runs on the main
        // thread whichever thread threw; a failure while logging is printed rather than rethrown.
        Cockroach.install((thread, throwable) -> {
            new Handler(Looper.getMainLooper()).post(() -> {
                try {
                    Log.e("Cockroach", String.valueOf(thread), throwable);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            });
        });
    }


}
