package com.nd.android.storesdk.service.impl;

import com.nd.android.storesdk.service.IOrdersService;
import com.nd.sdp.imapp.fix.Hack;

public class OrdersService implements IOrdersService {

    public OrdersService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
