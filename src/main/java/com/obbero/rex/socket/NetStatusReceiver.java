/*
 * Listens for connectivity broadcasts and, once the network is available again, asks the shared
 * WsManager to reconnect the WebSocket. When the network is lost it only writes a log entry.
 */
package com.obbero.rex.socket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;

public class NetStatusReceiver extends BroadcastReceiver {

    public final String TAG = "网络状态";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored, so the receiver can be registered with a broader filter
        // without side effects.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            // Checks the current state instead of reading intent extras, so each broadcast is
            // judged by the actual connection.
            if (NetworkUtils.isConnected()){
                LogUtils.eTag(TAG,"监听到可用网络切换,调用重连方法");
                WsManager.getInstance().reconnect();
            }else {
                LogUtils.eTag(TAG,"网络断开了");
            }
        }
    }
}
