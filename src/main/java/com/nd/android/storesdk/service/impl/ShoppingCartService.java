package com.nd.android.storesdk.service.impl;

import com.nd.android.storesdk.service.IShoppingCartService;
import com.nd.sdp.imapp.fix.Hack;

public class ShoppingCartService implements IShoppingCartService {

    public ShoppingCartService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
