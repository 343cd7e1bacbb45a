package com.nd.hy.android.configs;

import com.nd.sdp.imapp.fix.Hack;

/** Holds the built-in (encrypted) project key that ConfigsComponent reads from its properties. */
public class ElearningConfigs {
    private static String sAppKey;

    public ElearningConfigs() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void setAppKey(String appKey) {
        sAppKey = appKey;
    }

    public static String getAppKey() {
        return sAppKey;
    }
}
