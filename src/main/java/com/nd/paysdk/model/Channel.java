/*
 * Names of the pay channels a charge may carry: Alipay and WeChat pay.
 */
package com.nd.paysdk.model;

import com.nd.sdp.imapp.fix.Hack;

public class Channel {
    public static final String ALIPAY = "alipay";
    public static final String WX = "wx";

    public Channel() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
