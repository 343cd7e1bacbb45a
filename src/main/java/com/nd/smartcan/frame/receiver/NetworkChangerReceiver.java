/*
 * Turns system connectivity broadcasts into connected or disconnected events on the shared
 * NetWorkMonitor. Before announcing a connection, it records the network type there.
 */
package com.nd.smartcan.frame.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.util.NetWorkMonitor;

/**
 * 接收网络变化广播
 */
public final class NetworkChangerReceiver extends BroadcastReceiver {
    public NetworkChangerReceiver() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectManager != null) {
            NetworkInfo[] availNetworkInfo = connectManager.getAllNetworkInfo();
            for (int i = 0; i < availNetworkInfo.length; i++) {
                NetworkInfo info = availNetworkInfo[i];
                NetworkInfo.State state = info.getState();
                if (NetworkInfo.State.CONNECTED == state) {
                    NetWorkMonitor.instance().setCurrentType(availNetworkInfo[i].getType());
                    NetWorkMonitor.instance().networkConnected();
                    return;
                }
            }
        }
        NetWorkMonitor.instance().networkDisconnected();
    }
}
