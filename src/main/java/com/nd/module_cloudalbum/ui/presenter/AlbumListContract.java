package com.nd.module_cloudalbum.ui.presenter;

import com.nd.sdp.imapp.fix.Hack;

public class AlbumListContract {

    public AlbumListContract() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public interface AlbumCallback {
    }

    public interface View {
    }
}
