package com.nd.android.storesdk.service.impl;

import com.nd.android.storesdk.service.IDeliveryService;
import com.nd.sdp.imapp.fix.Hack;

public class DeliveryService implements IDeliveryService {

    public DeliveryService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
