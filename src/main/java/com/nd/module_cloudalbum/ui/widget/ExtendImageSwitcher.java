package com.nd.module_cloudalbum.ui.widget;

import com.nd.sdp.imapp.fix.Hack;

public class ExtendImageSwitcher {

    public ExtendImageSwitcher() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
