package com.nd.module_cloudalbum.ui.presenter.impl;

import com.nd.sdp.imapp.fix.Hack;

public class GroupMemberPresenterImpl {

    public GroupMemberPresenterImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
