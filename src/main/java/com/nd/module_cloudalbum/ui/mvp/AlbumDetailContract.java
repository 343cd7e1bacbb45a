package com.nd.module_cloudalbum.ui.mvp;

import com.nd.sdp.imapp.fix.Hack;

public class AlbumDetailContract {

    public AlbumDetailContract() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public interface AlbumDetailCallback {
    }

    public interface AlbumDetailView {
    }

    public interface View {
    }
}
