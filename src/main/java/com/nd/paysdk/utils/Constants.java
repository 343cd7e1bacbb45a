/*
 * Holds the WeChat app id as a mutable static, empty until assigned.
 */
package com.nd.paysdk.utils;

import com.nd.sdp.imapp.fix.Hack;

public class Constants {
    public static String WX_APP_ID = "";

    public Constants() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
