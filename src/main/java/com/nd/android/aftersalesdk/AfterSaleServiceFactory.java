package com.nd.android.aftersalesdk;

import com.nd.sdp.imapp.fix.Hack;

public class AfterSaleServiceFactory {

    public AfterSaleServiceFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
