/*
 * Reads the active network from the system ConnectivityManager on each call. The constructor's
 * context is not kept, so every query takes a context of its own. A missing service or an active
 * network that is absent or not connected counts as offline, and any connected type other than
 * Wi-Fi is reported as mobile.
 */
package com.nd.android.conf.utils.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.android.conf.utils.network.constants.ConnectivityStatus;
import com.nd.sdp.imapp.fix.Hack;

public class NetworkChecker {

    public NetworkChecker(Context context) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private NetworkInfo activeInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public boolean isOnline(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    public boolean isWifi(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public ConnectivityStatus getConnectivityStatus(Context context) {
        NetworkInfo info = activeInfo(context);
        if (info == null || !info.isConnected()) {
            return ConnectivityStatus.OFFLINE;
        }
        // An active Ethernet network, for example, is therefore reported as MOBILE_CONNECTED.
        return info.getType() == ConnectivityManager.TYPE_WIFI
                ? ConnectivityStatus.WIFI_CONNECTED : ConnectivityStatus.MOBILE_CONNECTED;
    }
}
