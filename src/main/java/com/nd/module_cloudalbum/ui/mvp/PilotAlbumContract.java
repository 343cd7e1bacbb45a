package com.nd.module_cloudalbum.ui.mvp;

import com.nd.sdp.imapp.fix.Hack;

public class PilotAlbumContract {

    public PilotAlbumContract() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public interface PilotAlbumView {
    }
}
