package com.nd.android.storesdk.service.impl;

import com.nd.android.storesdk.service.IPayService;
import com.nd.sdp.imapp.fix.Hack;

public class PayService implements IPayService {

    public PayService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
