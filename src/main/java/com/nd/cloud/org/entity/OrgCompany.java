package com.nd.cloud.org.entity;

import com.nd.sdp.imapp.fix.Hack;

/** A company as the cloud office server sends it; no field of it is read here. */
public class OrgCompany {

    public OrgCompany() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
