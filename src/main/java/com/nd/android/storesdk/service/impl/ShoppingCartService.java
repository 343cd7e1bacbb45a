package com.nd.android.storesdk.service.impl;

import com.nd.android.storesdk.service.IShoppingCartService;
import com.nd.sdp.imapp.fix.Hack;

/**
 * No calls yet; the shop reaches this part of the server through its pages.
 */
public class ShoppingCartService implements IShoppingCartService {

    public ShoppingCartService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
