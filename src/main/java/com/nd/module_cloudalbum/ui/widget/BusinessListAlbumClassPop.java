package com.nd.module_cloudalbum.ui.widget;

import com.nd.sdp.imapp.fix.Hack;

public class BusinessListAlbumClassPop {

    public BusinessListAlbumClassPop() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public interface OnClassItemClickListener {
    }
}
