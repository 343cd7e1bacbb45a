package com.nd.module_im.group.presenter.impl;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy;

/**
 * The join-setting templates shown for a group, with the group's own setting selected in them.
 */
class GroupJoinPolicyData extends ArrayList<GroupJoinPolicy> {
    GroupJoinPolicyData() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
