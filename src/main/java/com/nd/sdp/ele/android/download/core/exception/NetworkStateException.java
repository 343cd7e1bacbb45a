package com.nd.sdp.ele.android.download.core.exception;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The network is not allowed for downloading (e.g. mobile with wifi only).
 */
public class NetworkStateException extends Exception {

    public NetworkStateException() {
        super("The network is not allowed for downloading (e.g. mobile with wifi only).");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
