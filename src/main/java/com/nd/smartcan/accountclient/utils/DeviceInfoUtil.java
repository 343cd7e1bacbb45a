/*
 * Returns a device identifier by passing the context straight to Tools.getUniqueIdentification and
 * giving back its result unchanged.
 */
package com.nd.smartcan.accountclient.utils;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.Tools;

/**
 * Device id sent with UC sign-in and session requests.
 */
public final class DeviceInfoUtil {
    private DeviceInfoUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getUniqueIdentification(Context context) {
        return Tools.getUniqueIdentification(context);
    }
}
