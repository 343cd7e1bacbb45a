package com.nd.android.weiboui.bean;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * What the client keeps beside a microblog scope: whether it is the virtual organisation's scope
 * (and which), and whether it was made locally rather than listed by the server.
 */
public class MicroblogScopeExtra implements Serializable {
    private static final long serialVersionUID = 1L;
    public boolean isVirtualOrg;
    public long vorgId;
    public boolean isLocalCreate;

    public MicroblogScopeExtra() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
