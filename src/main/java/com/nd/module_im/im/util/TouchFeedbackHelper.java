package com.nd.module_im.im.util;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Whether the recent list answers a pull-down with its pull animation. Screens switch it off
 * while they handle the touch themselves (e.g. while a row is being dragged or a menu is open).
 */
public enum TouchFeedbackHelper {
    INSTANCE;

    private volatile boolean mRefreshEnabled = true;

    TouchFeedbackHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public boolean isRefreshEnabled() {
        return mRefreshEnabled;
    }

    public void setRefreshEnabled(boolean enabled) {
        mRefreshEnabled = enabled;
    }
}
