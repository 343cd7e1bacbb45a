package com.nd.module_cloudalbum.ui.widget;

import com.nd.sdp.imapp.fix.Hack;

public class ViewPagerFixed {

    public ViewPagerFixed() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
