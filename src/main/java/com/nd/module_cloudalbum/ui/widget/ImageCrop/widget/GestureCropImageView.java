package com.nd.module_cloudalbum.ui.widget.ImageCrop.widget;

import com.nd.sdp.imapp.fix.Hack;

public class GestureCropImageView {

    public GestureCropImageView() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
