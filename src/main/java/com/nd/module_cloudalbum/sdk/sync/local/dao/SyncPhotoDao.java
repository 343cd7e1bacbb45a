package com.nd.module_cloudalbum.sdk.sync.local.dao;

import com.nd.sdp.imapp.fix.Hack;

public class SyncPhotoDao {

    public SyncPhotoDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
