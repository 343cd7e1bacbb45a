package com.nd.android.syncdoc.sdk.msgbean;

import com.nd.sdp.imapp.fix.Hack;

/** "sync_query": asks the organizer for the current page of a file. */
public class QueryPageReq extends BaseSyncDocMsg {
    private String dentryid;

    public QueryPageReq(String dentryid) {
        super();
        this.dentryid = dentryid;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getDentryid() {
        return dentryid;
    }

    public void setDentryid(String dentryid) {
        this.dentryid = dentryid;
    }
}
