package com.nd.module_cloudalbum.ui.constants;

import com.nd.sdp.imapp.fix.Hack;

public class SortType {

    public SortType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
