package com.nd.module_cloudalbum.analyze.renrentong.bean;

import com.nd.sdp.imapp.fix.Hack;

public class RoleListResponse {

    public RoleListResponse() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
