/*
 * Maps the device's active network to an IMNetwokType, using the Android connectivity and
 * telephony constants.
 */
package com.nd.sdp.im.transportlayer.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.nd.sdp.im.transportlayer.enumConst.IMNetwokType;
import com.nd.sdp.imapp.fix.Hack;

public class TransportNetWorkUtils {

    public TransportNetWorkUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** The kind of the active network, or null when there is none. */
    public static IMNetwokType getCurrentNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager is treated the same as having no network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Also returns null when a network exists but is not connected.
        if (info == null || !info.isConnected()) {
            return null;
        }
        // Wi-Fi is checked by type first; the subtype switch below runs only for other types, such
        // as mobile.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return IMNetwokType.WIFI;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return IMNetwokType.SECOND_GENERATION;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return IMNetwokType.FOURTH_GENERATION;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return IMNetwokType.THIRD_GENERATION;
            // Any other subtype, for example HSPA or EVDO_A, falls back to UNKNOWN, so only the
            // listed subtypes get a generation.
            default:
                return IMNetwokType.UNKNOWN;
        }
    }
}
