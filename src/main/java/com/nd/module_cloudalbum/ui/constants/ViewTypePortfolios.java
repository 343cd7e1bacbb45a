package com.nd.module_cloudalbum.ui.constants;

import com.nd.sdp.imapp.fix.Hack;

public class ViewTypePortfolios {

    public ViewTypePortfolios() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
