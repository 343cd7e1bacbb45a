package com.nd.android.storesdk.service.impl;

import com.nd.android.storesdk.service.IGoodsService;
import com.nd.sdp.imapp.fix.Hack;

public class GoodsService implements IGoodsService {

    public GoodsService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
