package com.nd.android.storesdk.service.impl;

import com.nd.android.storesdk.service.IAddressService;
import com.nd.sdp.imapp.fix.Hack;

public class AddressService implements IAddressService {

    public AddressService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
