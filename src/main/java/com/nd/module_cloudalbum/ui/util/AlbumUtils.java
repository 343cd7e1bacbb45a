package com.nd.module_cloudalbum.ui.util;

import com.nd.sdp.imapp.fix.Hack;

public class AlbumUtils {

    public AlbumUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
