package com.nd.android.storesdk.service.impl;

import com.nd.android.storesdk.service.IAfterSaleService;
import com.nd.sdp.imapp.fix.Hack;

public class AfterSaleService implements IAfterSaleService {

    public AfterSaleService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
