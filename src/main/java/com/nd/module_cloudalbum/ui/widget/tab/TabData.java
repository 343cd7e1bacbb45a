package com.nd.module_cloudalbum.ui.widget.tab;

import com.nd.sdp.imapp.fix.Hack;

public class TabData {

    public TabData() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
