package com.nd.android.storesdk.service.impl;

import com.nd.android.storesdk.service.ISelfTakesService;
import com.nd.sdp.imapp.fix.Hack;

public class SelfTakesService implements ISelfTakesService {

    public SelfTakesService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
