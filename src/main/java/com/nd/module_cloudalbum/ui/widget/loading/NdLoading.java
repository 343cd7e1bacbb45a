package com.nd.module_cloudalbum.ui.widget.loading;

import com.nd.sdp.imapp.fix.Hack;

public class NdLoading {

    public NdLoading() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
