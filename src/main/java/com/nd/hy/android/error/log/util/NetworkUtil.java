/*
 * Reports whether the device is connected over Wi-Fi, mobile data or neither by asking
 * ConnectivityManager for the state of each network type.
 */
package com.nd.hy.android.error.log.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;

import com.nd.hy.android.error.log.model.NetworkType;
import com.nd.sdp.imapp.fix.Hack;

public class NetworkUtil {

    public NetworkUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
    * 网络状态获取
    */

    public static NetworkType getConnectivityStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        /**
         * 获取WiFi 的 状态
         * */
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A null NetworkInfo for either type is treated as DISCONNECTED.
        State wifiConnectstate = wifiInfo != null ? wifiInfo.getState() : State.DISCONNECTED;

        /**
         * 获取GPRS 数据连接状态
         * */
        NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        State gprsState = State.DISCONNECTED;
        if (networkInfo != null) {
            gprsState = networkInfo.getState();
        }

        // Wi-Fi is checked first, so when both networks report CONNECTED the result is TypeWifi;
        // any other state, such as CONNECTING, falls through to the next check.
        if (wifiConnectstate != null && State.CONNECTED == wifiConnectstate) {
            return NetworkType.TypeWifi;
        } else if (gprsState != null && State.CONNECTED == gprsState) {
            return NetworkType.TypeMobile;
        } else {
            return NetworkType.TypeNotConnect;
        }
    }

}
