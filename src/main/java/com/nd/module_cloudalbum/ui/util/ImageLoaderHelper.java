package com.nd.module_cloudalbum.ui.util;

import com.nd.sdp.imapp.fix.Hack;

public class ImageLoaderHelper {

    public ImageLoaderHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public interface ImageLoadingCallback {
    }
}
