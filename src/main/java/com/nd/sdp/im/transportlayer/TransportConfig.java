package com.nd.sdp.im.transportlayer;

import android.content.Context;

import com.nd.sdp.im.transportlayer.Utils.CrossProcessConfig;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The IM server the transport connects to, kept in the cross-process settings.
 */
public class TransportConfig {
    private final Context mContext;

    public TransportConfig(Context context) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mContext = context;
    }

    public void saveServerAddress(String addr, int port) {
        CrossProcessConfig.getInstance(mContext).saveServerAddress(addr, port);
    }
}
