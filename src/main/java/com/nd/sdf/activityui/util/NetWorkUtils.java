/*
 * Answers whether a network is available for the given context; the check itself is handed wholly
 * to DisplayUtil.isNetworkAvailable.
 */
package com.nd.sdf.activityui.util;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.nnv.library.util.DisplayUtil;

/**
 * Whether the device has a connected network.
 */
public final class NetWorkUtils {

    private NetWorkUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        return DisplayUtil.isNetworkAvailable(context);
    }
}
