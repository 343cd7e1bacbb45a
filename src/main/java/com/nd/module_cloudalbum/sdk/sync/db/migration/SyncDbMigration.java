package com.nd.module_cloudalbum.sdk.sync.db.migration;

import com.nd.sdp.imapp.fix.Hack;

public class SyncDbMigration {

    public SyncDbMigration() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
