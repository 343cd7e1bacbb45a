package com.nd.module_cloudalbum.ui.presenter;

import com.nd.sdp.imapp.fix.Hack;

public class AlbumContract {

    public AlbumContract() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public interface AlbumCallback {
    }

    public interface AlbumListView {
    }
}
