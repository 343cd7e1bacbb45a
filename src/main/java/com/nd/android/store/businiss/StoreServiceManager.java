package com.nd.android.store.businiss;

import com.nd.sdp.imapp.fix.Hack;

public class StoreServiceManager {

    public StoreServiceManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
