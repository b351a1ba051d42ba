/*
 * Shared Rx subscriber that turns request failures into toasts and session handling. onStart warns
 * when offline, onNext calls WsManager's reconnect while a network is up, and onError splits
 * ApiException, which carries a server code, from every other throwable, shown as a network error.
 * Each toast first checks AppContext.instance for null.
 */
package com.obbero.rex.http;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.obbero.rex.R;
import com.obbero.rex.base.AppContext;
import com.obbero.rex.socket.WsManager;
import com.obbero.rex.ui.home.Home2Activity;
import com.obbero.rex.ui.login.LoginActivity;
import com.obbero.rex.utils.AppManager;
import com.obbero.rex.utils.EventModel;
import com.obbero.rex.utils.LanguageUtils;
import com.obbero.rex.utils.ToastUtil;
import com.obbero.rex.utils.UserInfo;

import io.reactivex.subscribers.DisposableSubscriber;

import org.greenrobot.eventbus.EventBus;

public class BaseSubscriber<T> extends DisposableSubscriber<T> {

    @Override
    public void onComplete() {

    }

    @Override
    public void onNext(T o) {
        // Runs on every emitted item, not once per call.
        if (NetworkUtils.isConnected()) {
            LogUtils.eTag("websocket", "判断是否需要重连");
            WsManager.getInstance().reconnect();    //出现重连
        }
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof ApiException) {   //服务器异常, 参数错误
            ApiException exception = (ApiException) e;
            // Either code takes the expired-token path; any other code, such as 100007, only shows
            // the server message. Access is cleared and the event posted before any navigation,
            // and LoginActivity is finished before startLoginActivity2 opens a new one.
            if (exception.getErrCode() == 100006||exception.getErrCode()==200004) {  //token过期
                if (AppContext.instance != null) {
                    ToastUtil.makeShortText(AppContext.instance, exception.getErrMessage());
                }
                UserInfo.getInstance().clearAccess();
                EventBus.getDefault().post(new EventModel(10, ""));
                AppManager.getAppManager().finishActivity(LoginActivity.class);
                // If context() is null the session is still cleared, but no screen changes.
                if (AppContext.context() != null) {
                    AppManager.restartActivity(AppContext.context(), Home2Activity.class, 0);
                    LoginActivity.startLoginActivity2(AppContext.context());
                }
            } else {
                if (AppContext.instance != null) {
                    ToastUtil.makeShortText(AppContext.instance, exception.getErrMessage());
                }
            }

        } else {   //连接异常
            // Covers every other throwable, including IOExceptions and parse errors from the
            // converter's fallback parse.
            if (AppContext.instance != null) {
                ToastUtil.makeShortText(AppContext.instance, LanguageUtils.getString(AppContext.instance, R.string.net_error, LanguageUtils.getCurrentLanguageInt()));
            }
        }

    }

    @Override
    protected void onStart() {
        if (!NetworkUtils.isConnected()) {
            if (AppContext.context() != null) {
                ToastUtil.makeShortText(AppContext.context(), LanguageUtils.getString(AppContext.instance, R.string.net_error, LanguageUtils.getCurrentLanguageInt()));
            }
        }
        // DisposableSubscriber's default onStart requests Long.MAX_VALUE; without this call
        // nothing is requested. The offline warning above does not stop the request.
        super.onStart();
    }
}
