package com.nd.module_cloudalbum.ui.contract;

import com.nd.sdp.imapp.fix.Hack;

public class GroupMemberContract {

    public GroupMemberContract() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public interface GroupMemberView {
    }
}
