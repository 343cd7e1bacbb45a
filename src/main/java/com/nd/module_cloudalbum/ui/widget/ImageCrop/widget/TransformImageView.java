package com.nd.module_cloudalbum.ui.widget.ImageCrop.widget;

import com.nd.sdp.imapp.fix.Hack;

public class TransformImageView {

    public TransformImageView() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public interface TransformImageListener {
    }
}
