package com.nd.android.aftersalesdk;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Constants of the after-sale SDK.
 */
public class AfterSaleConstants {

    public AfterSaleConstants() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Business that owns the after-sale records; its name is the path segment after the base URL.
     */
    public enum BIZ_TYPE {
        shop2
    }
}
