package com.nd.schoollife.ui.common.constant;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Constants of forum requests.
 */
public class RequestConst {

    /** where a post is made: a community section or a team */
    public enum ScopeType {
        COMMUNITY, TEAM
    }

    public RequestConst() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
