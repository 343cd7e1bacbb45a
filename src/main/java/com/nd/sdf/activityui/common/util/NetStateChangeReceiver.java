/*
 * Translates connectivity broadcasts into calls on an INetStateChangeCallback. The hasConnected
 * flag records whether the last broadcast saw a connection. The wifi and mobile callbacks
 * therefore fire only on a change from disconnected to connected, while netIsNotAvailable fires on
 * every broadcast that finds no available active network.
 */
package com.nd.sdf.activityui.common.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.sdf.activityui.ui.uiInterface.INetStateChangeCallback;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 监听网络连接状态改变的广播接收器
 *
 */
public class NetStateChangeReceiver extends BroadcastReceiver {

    private INetStateChangeCallback mNetStateChangeCallback;
    /**
     * Starts true, so the first broadcast after registration does not report a reconnection when
     * the device is already online.
     */
    private boolean hasConnected = true;

    public NetStateChangeReceiver(INetStateChangeCallback callback) {
        mNetStateChangeCallback = callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no callback, every broadcast is ignored.
        if (mNetStateChangeCallback == null) {
            return;
        }
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetInfo != null && activeNetInfo.isAvailable()) {
                NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                // Wifi is checked first, so when both wifi and mobile are connected only
                // afterWifiConnected is called.
                if (wifiNetInfo != null && wifiNetInfo.isConnected()) {
                    // wifi网络
                    if (!hasConnected) {
                        mNetStateChangeCallback.afterWifiConnected();
                    }
                    hasConnected = true;
                } else if (mobNetInfo != null && mobNetInfo.isConnected()) {
                    // 手机流量网络
                    if (!hasConnected) {
                        mNetStateChangeCallback.afterMobileConnected();
                    }
                    hasConnected = true;
                } else {
                    // An available network that is neither connected wifi nor connected mobile
                    // marks the state as disconnected without any callback. The next wifi or
                    // mobile connection is then reported.
                    hasConnected = false;
                }
            } else {
                // Called on each such broadcast, even when the previous broadcast had already
                // found no network.
                mNetStateChangeCallback.netIsNotAvailable();
                hasConnected = false;
            }
        }
    }

}
