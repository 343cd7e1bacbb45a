package com.nd.module_cloudalbum.ui.widget.ImageCrop;

import com.nd.sdp.imapp.fix.Hack;

public class UCropIntent {

    public UCropIntent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
