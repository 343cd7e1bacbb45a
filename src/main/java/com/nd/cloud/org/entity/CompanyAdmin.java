package com.nd.cloud.org.entity;

import com.nd.sdp.imapp.fix.Hack;

/** An administrator of a company; no field of it is read here. */
public class CompanyAdmin {

    public CompanyAdmin() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
