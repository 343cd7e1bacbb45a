package com.nd.module_cloudalbum.sdk.db.table;

import com.nd.sdp.imapp.fix.Hack;

public class PilotBannerTable {

    public PilotBannerTable() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
