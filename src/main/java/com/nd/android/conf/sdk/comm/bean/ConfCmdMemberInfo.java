package com.nd.android.conf.sdk.comm.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nd.sdp.imapp.fix.Hack;

/** The "info" part of a member added/deleted notice; no field of it is read. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConfCmdMemberInfo {

    public ConfCmdMemberInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
