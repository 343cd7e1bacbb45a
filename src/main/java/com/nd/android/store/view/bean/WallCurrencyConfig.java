package com.nd.android.store.view.bean;

import com.nd.sdp.imapp.fix.Hack;

public class WallCurrencyConfig {

    public WallCurrencyConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
