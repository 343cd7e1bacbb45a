/*
 * Reports whether the device has an active network that is connected.
 */
package com.nd.hy.android.e.exam.center.main.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 网络状态
 */
public class NetWorkUtil {

    public NetWorkUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean isNetworkConnected(Context context) {
        // A null context, manager or active network info each yields false instead of throwing.
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // Uses isConnected rather than isConnectedOrConnecting, so a network still being set up
        // counts as offline.
        return info != null && info.isConnected();
    }
}
