package com.nd.module_cloudalbum.sdk.dao;

import com.nd.sdp.imapp.fix.Hack;

public class SessionDao {

    public SessionDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
