/*
 * Static connectivity check made before a flower is sent: a null context, a missing connectivity
 * service or no connected active network all give false.
 */
package com.nd.android.flower.send;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Whether the device has a connection, checked before a flower is sent.
 */
public class NetworkChecker2 {

    public NetworkChecker2() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Only the connection state is read, not whether the Internet is actually reachable.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
