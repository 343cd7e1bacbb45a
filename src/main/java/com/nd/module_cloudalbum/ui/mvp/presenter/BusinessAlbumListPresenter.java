package com.nd.module_cloudalbum.ui.mvp.presenter;

import com.nd.sdp.imapp.fix.Hack;

public class BusinessAlbumListPresenter {

    public BusinessAlbumListPresenter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
