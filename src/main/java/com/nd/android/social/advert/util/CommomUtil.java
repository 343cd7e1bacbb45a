/*
 * Static helper for the advert code that reports whether the device currently has a connected
 * network.
 */
package com.nd.android.social.advert.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Small helpers of the advert view.
 */
public final class CommomUtil {

    private CommomUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * True when the device has a connected network.
     */
    public static boolean judgeNetWorkStatus(Context context) {
        // A null context, a missing ConnectivityManager or no active network all count as offline
        // rather than throwing.
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // An active network may still be connecting, so isConnected is checked as well.
        return info != null && info.isConnected();
    }
}
