/*
 * Holds string keys that components use to pass values to each other, plus channel type names. The
 * class has no state, and its constructor only refers to Hack inside a branch that never runs.
 */
package com.nd.sdp.android.module.mutual.base;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 用于组件间传值
 */
public class BundleKey {
    public static final String SERVICE_CONFIG_KEY = "elearning2";
    public static final String SERVICE_CONFIG_KEY_HOST_NET = "net";
    public static final String SERVICE_CONFIG_KEY_HOST_GATEWAY = "gateway";
    /**
     * Config.ChannelConfig compares channel types against these four values and sets isMyStudy2 or
     * isForceStudy2 to true for the values ending in 2.
     */
    public static final String CHANNEL_MYSTUDY = "mystudy";
    public static final String CHANNEL_MYSTUDY2 = "mystudy2";
    public static final String CHANNEL_FORCESSTUDY = "forcestudy";
    public static final String CHANNEL_FORCESSTUDY2 = "forcestudy2";

    public static final String SWAP_TAB_FRAGMENT = "swapTabFragment";
    public static final String MUTUAL_LOCATION = "mutualLocation";

    public static final String EVENT_REFRESH_HOME = "event_fresh_home";

    public static final String KEY_TYPE = "type";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_ISSHOWBACK = "KEY_ISSHOWBACK";

    public BundleKey() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
