/*
 * Answers whether the network is available by handing the context to CommonUtil2.
 */
package com.nd.module_cloudalbum.ui.util;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Network state.
 */
public class NetworkUtils {

    public NetworkUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        return CommonUtil2.isNetworkAvailable(context);
    }
}
