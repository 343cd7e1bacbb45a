package com.nd.sdp.android.module.mutual.common;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * What a channel page tells the hub about itself (the tab's title).
 */
public class ChannelInfo implements Serializable {

    private String mDisplayName;

    public ChannelInfo(String displayName) {
        mDisplayName = displayName;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public void setDisplayName(String displayName) {
        mDisplayName = displayName;
    }
}
