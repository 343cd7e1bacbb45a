/*
 * Contract for creating a group with the older GroupJoinRequestPolicy enum instead of a
 * join-policy template. createOldGroup starts the request, and the view hears back through the
 * pending callbacks and then createOldGroupSuccess with the new group id or createOldGroupFailed
 * with the error. destroy detaches the view.
 */
package com.nd.module_im.group.presenter;

import android.support.annotation.NonNull;

import java.util.List;

import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;

public interface ICreateOldGroupJoinPresenter {

    interface IView {
        void showLoading();
        void hideLoading();
        void showPending(int resId);
        void dismissPending();
        void createOldGroupSuccess(long gid);
        void createOldGroupFailed(Throwable e);
    }

    /**
     * 创建老接口政策的群组
     *
     * @param name 群名称
     * @param introduction 群介绍
     * @param policy 加群策略
     * @param uris 成员列表
     * @param msgPolicy 消息策略
     */
    void createOldGroup(
            @NonNull String name, @NonNull String introduction,
            @NonNull GroupJoinRequestPolicy policy, @NonNull List<String> uris,
            @NonNull GroupMsgPolicy msgPolicy);

    void destroy();
}
