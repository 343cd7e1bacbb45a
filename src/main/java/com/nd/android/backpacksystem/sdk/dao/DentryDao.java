package com.nd.android.backpacksystem.sdk.dao;

import com.nd.sdp.imapp.fix.Hack;

public class DentryDao {

    public DentryDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
