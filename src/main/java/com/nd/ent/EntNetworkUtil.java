/*
 * Reports whether the device has an active network that is connected.
 */
package com.nd.ent;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.sdp.imapp.fix.Hack;

public final class EntNetworkUtil {

    private EntNetworkUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean isNetworkAvaiable(Context context) {
        // A null context, a missing ConnectivityManager or no active network are all treated as
        // offline.
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Only a connected network counts, not one that is still connecting.
        return info != null && info.isConnected();
    }
}
