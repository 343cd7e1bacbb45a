package com.nd.sdp.im.transportlayer;

import android.content.Context;

import com.nd.sdp.im.transportlayer.Utils.CrossProcessConfig;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Where and how long the connection tries; the address is the one kept in the cross-process
 * settings (TransportConfig.saveServerAddress).
 */
public class ServerConfig {

    private final Context mContext;

    public ServerConfig(Context context) {
        mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getAddress() {
        return CrossProcessConfig.getInstance(mContext).getServerAddr();
    }

    public int getPort() {
        return CrossProcessConfig.getInstance(mContext).getServerPort();
    }

    /** Milliseconds. */
    public long getConnectTimeout() {
        return 15 * 1000;
    }

    /** Milliseconds to wait for the login response. */
    public long getLoginTimeout() {
        return 20 * 1000;
    }

    public int getMaxRetryCount() {
        return 3;
    }
}
