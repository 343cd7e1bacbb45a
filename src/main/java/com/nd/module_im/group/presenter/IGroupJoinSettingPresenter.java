/*
 * Contract for the screen that edits who may join an existing group. The presenter loads either
 * the join-policy templates for a Group or, through loadOldGroupJoinPolicy, the options for an
 * older GroupJoinRequestPolicy. It saves a chosen template with modifyGroupJoinPolicy and reports
 * results through IView. IView is also told when the group is removed or member roles change while
 * the screen is open.
 */
package com.nd.module_im.group.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.List;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy;

public interface IGroupJoinSettingPresenter {

    interface IView {
        void showLoading();

        void hideLoading();

        void loadGroupJoinPolicySuccess(List<GroupJoinPolicy> list);

        void loadGroupJoinPolicyFailed(Throwable e);

        void modifyGroupJoinPolicySuccess();

        void modifyGroupJoinPolicyFailed(Throwable e);

        void showPending(int resId);

        void dismissPending();

        void onGroupRemove(long gid);

        void onGroupMemberRoleChange(long gid, List<String> list, GroupMemberRole role);
    }

    void loadGroupJoinPolicy(@NonNull Context context, @NonNull Group group, @NonNull boolean forceUpdate);

    /**
     * 加载老接口加群策略
     *
     * @param context 上下文
     * @param policy 加群策略
     * @param forceUpdate 是否重新强制更新
     */
    void loadOldGroupJoinPolicy(@NonNull Context context, @NonNull GroupJoinRequestPolicy policy, @NonNull boolean forceUpdate);

    void modifyGroupJoinPolicy(@NonNull Group group, @NonNull GroupJoinPolicy joinPolicyTemplate);

    void destroy();

}
