package com.nd.module_cloudalbum.ui.mvp;

import com.nd.sdp.imapp.fix.Hack;

public class AlbumContract2 {

    public AlbumContract2() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public interface AlbumView {
    }
}
