package com.nd.module_cloudalbum.sdk.sync.local.dao;

import com.nd.sdp.imapp.fix.Hack;

public class SyncAlbumIdDao {

    public SyncAlbumIdDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
