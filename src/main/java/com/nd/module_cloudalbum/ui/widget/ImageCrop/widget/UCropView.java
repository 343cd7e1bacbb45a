package com.nd.module_cloudalbum.ui.widget.ImageCrop.widget;

import com.nd.sdp.imapp.fix.Hack;

public class UCropView {

    public UCropView() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
