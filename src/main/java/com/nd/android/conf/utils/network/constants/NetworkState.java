/*
 * Holds a shared log tag and a public, mutable, process-wide connectivity status that starts as
 * UNKNOWN until some code reassigns it.
 */
package com.nd.android.conf.utils.network.constants;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Define static final constants
 */
public final class NetworkState {
    public final static String TAG = "NetworkEvents";
    public static ConnectivityStatus status = ConnectivityStatus.UNKNOWN;

    public NetworkState() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
