package com.nd.module_cloudalbum.ui.mvp;

import com.nd.sdp.imapp.fix.Hack;

public class CatalogContract {

    public CatalogContract() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
