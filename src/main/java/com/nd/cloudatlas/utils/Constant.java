/*
 * Holds the SDK version and the collection hosts; HOST is mutable and starts as the official host
 * until DebugConfig.setDebug(true) swaps in the debug one.
 */
package com.nd.cloudatlas.utils;

import com.nd.sdp.imapp.fix.Hack;

public class Constant {
    public static final String SDK_VER = "0.6";

    public static String HOST_OFFICIAL = "http://collection.example/";
    public static String HOST_DEBUG = "http://collection-beta.example/";

    public static String HOST = HOST_OFFICIAL;

    public Constant() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
