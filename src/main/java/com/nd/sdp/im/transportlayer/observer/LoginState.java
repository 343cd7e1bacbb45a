package com.nd.sdp.im.transportlayer.observer;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The user the connection is logged in as; 0 when not logged in.
 */
public class LoginState {

    private volatile long uid;

    public LoginState() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void reset() {
        uid = 0;
    }
}
