package com.nd.module_cloudalbum.ui.util;

import com.nd.sdp.imapp.fix.Hack;

public class ImageLoaderUtils {

    public ImageLoaderUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
