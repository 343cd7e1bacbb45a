/*
 * Contract between a group-creation screen and its presenter. The presenter loads the join-policy
 * templates and then creates a group from the chosen template, reporting progress and results
 * through the IView callbacks. The view first calls loadGroupJoinPolicy to fill its choices, then
 * createGroup, and calls destroy to detach itself.
 */
package com.nd.module_im.group.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.List;

import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy;

public interface ICreateGroupJoinPresenter {

    interface IView {
        void showLoading();
        void hideLoading();
        /**
         * The shown CreateGroupJoinPresenter always passes 0 as templateId.
         */
        void loadGroupJoinPolicySuccess(List<GroupJoinPolicy> list, int templateId);
        void loadGroupJoinPolicyFailed(Throwable e);
        void showPending(int resId);
        void dismissPending();
        void createGroupSuccess(long gid);
        void createGroupFailed(Throwable e);
    }

    void loadGroupJoinPolicy(@NonNull Context context, @NonNull boolean forceUpdate);
    void createGroup(
            @NonNull String name, @NonNull String introduction,
            @NonNull List<String> uris, @NonNull GroupMsgPolicy msgPolicy,
            @NonNull GroupJoinPolicy joinPolicyTemplate);
    void destroy();
}
