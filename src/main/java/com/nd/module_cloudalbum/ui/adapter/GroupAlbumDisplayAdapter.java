package com.nd.module_cloudalbum.ui.adapter;

import com.nd.sdp.imapp.fix.Hack;

public class GroupAlbumDisplayAdapter {

    public GroupAlbumDisplayAdapter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public interface OnAlbumClickListener {
    }

    public interface OnAlbumMenuListener {
    }

    public interface OnAlbumRefreshListener {
    }

    public interface OnAlbumSelectListener {
    }
}
