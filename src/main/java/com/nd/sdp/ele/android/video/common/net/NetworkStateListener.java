/*
 * Process-wide enum singleton that holds the last network type a caller set, so other code can ask
 * whether a connection is available.
 */
package com.nd.sdp.ele.android.video.common.net;

import com.nd.sdp.ele.android.video.plugins.network.core.NetworkType;
import com.nd.sdp.imapp.fix.Hack;

public enum  NetworkStateListener {
    INSTANCE;

    private NetworkType mNetworkType;

    NetworkStateListener() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NetworkType getNetworkType() {
        return mNetworkType;
    }

    /**
     * The field starts as null, so before any setNetworkType call this returns true; only
     * NO_CONNECT counts as no network.
     */
    public boolean isNetworkEnable() {
        return mNetworkType != NetworkType.NO_CONNECT;
    }

    public void setNetworkType(NetworkType type) {
        mNetworkType = type;
    }
}
