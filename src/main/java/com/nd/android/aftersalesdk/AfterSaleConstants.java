package com.nd.android.aftersalesdk;

import com.nd.sdp.imapp.fix.Hack;

public class AfterSaleConstants {

    public AfterSaleConstants() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
