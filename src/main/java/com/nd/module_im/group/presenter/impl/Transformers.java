package com.nd.module_im.group.presenter.impl;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.JoinPolicyType;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.IJoinPolicy;

/**
 * Puts a group's request policy into the join-setting templates: in each template the policy that
 * means the same (allow all, admin confirm, refuse all) is selected.
 */
final class Transformers {

    private Transformers() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    static JoinPolicyType toPolicyType(GroupJoinRequestPolicy policy) {
        if (policy == GroupJoinRequestPolicy.AUTOMATIC_GRANT) {
            return JoinPolicyType.ALLOW_ALL;
        }
        if (policy == GroupJoinRequestPolicy.MANUAL_GRANT) {
            return JoinPolicyType.ADMIN_CONFIRM;
        }
        if (policy == GroupJoinRequestPolicy.AUTOMATIC_REJECT) {
            return JoinPolicyType.REFUSE_ALL;
        }
        return null;
    }

    static void select(GroupJoinPolicy template, JoinPolicyType type) {
        if (template == null || template.getJoinPolicys() == null) {
            return;
        }
        for (IJoinPolicy joinPolicy : template.getJoinPolicys()) {
            joinPolicy.setSelected(type != null && joinPolicy.getType() == type);
        }
    }

    /**
     * @return the templates, with the group's policy selected in each
     */
    static GroupJoinPolicyData mergeTemplatesWithPolicy(List<GroupJoinPolicy> templates, GroupJoinRequestPolicy policy) {
        GroupJoinPolicyData data = new GroupJoinPolicyData();
        if (templates != null) {
            JoinPolicyType type = toPolicyType(policy);
            for (GroupJoinPolicy template : templates) {
                select(template, type);
                data.add(template);
            }
        }
        return data;
    }

    /**
     * Builds the setting of a group that still uses the old request policy, from the default
     * template (id "0").
     */
    static class OldGroupJoinPolicyBuilder {
        private final GroupJoinPolicyData data = new GroupJoinPolicyData();

        OldGroupJoinPolicyBuilder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        OldGroupJoinPolicyBuilder initOldPolicyWithGroupJoinPolicy(GroupJoinPolicy template, GroupJoinRequestPolicy policy) {
            data.clear();
            if (template != null) {
                select(template, toPolicyType(policy));
                data.add(template);
            }
            return this;
        }

        GroupJoinPolicyData getData() {
            return data;
        }
    }
}
