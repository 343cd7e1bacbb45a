/*
 * Records the latest network status in a static field when an event is constructed.
 * isNetworkStatus reports the value from the most recent event, or true before any event exists.
 */
package com.nd.sdp.star.starmodule.util;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 网络改变事件
 */
public class NetworkChangeEvent {
    /**
     * 网络状态
     */
    private static boolean networkStatus = true;

    public NetworkChangeEvent(boolean networkStatus) {
        NetworkChangeEvent.networkStatus = networkStatus;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean isNetworkStatus() {
        return networkStatus;
    }
}
