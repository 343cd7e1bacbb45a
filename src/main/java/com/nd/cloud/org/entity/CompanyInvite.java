package com.nd.cloud.org.entity;

import com.nd.sdp.imapp.fix.Hack;

/** An invitation to join a company; no field of it is read here. */
public class CompanyInvite {

    public CompanyInvite() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
