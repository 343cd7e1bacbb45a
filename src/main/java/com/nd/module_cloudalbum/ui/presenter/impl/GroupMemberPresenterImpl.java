/*
 * Adds nothing to GroupMemberPresenter except a public constructor that passes the member list
 * view to the superclass, so pages can create it under this name.
 */
package com.nd.module_cloudalbum.ui.presenter.impl;

import com.nd.module_cloudalbum.ui.contract.GroupMemberContract;
import com.nd.module_cloudalbum.ui.presenter.GroupMemberPresenter;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The group member presenter of the member list page.
 */
public class GroupMemberPresenterImpl extends GroupMemberPresenter {

    public GroupMemberPresenterImpl(GroupMemberContract.GroupMemberView view) {
        super(view);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
