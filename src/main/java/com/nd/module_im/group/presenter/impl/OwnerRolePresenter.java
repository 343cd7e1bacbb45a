/*
 * Sets up the group detail screen for the group owner. initView shows the transfer, add-member and
 * invite-policy rows, turns on join-policy and avatar and name editing, and shows the dismiss
 * button instead of the member's quit button. The group-ad row follows the app-wide IMComConfig
 * switch. isInvitable always returns true and ignores setInvitable. Notice and introduction
 * screens open with true as their third argument.
 */
package com.nd.module_im.group.presenter.impl;

import android.content.Context;
import android.view.View;

import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.group.activity.GroupShowIntroductionActivity;
import com.nd.module_im.group.activity.GroupShowNoticeActivity;
import com.nd.module_im.group.presenter.IGroupDetailPresenterV2;
import com.nd.sdp.imapp.fix.Hack;

public class OwnerRolePresenter implements IGroupDetailPresenterV2.RolePresenter {
    private final IGroupDetailPresenterV2.View mView;

    public OwnerRolePresenter(IGroupDetailPresenterV2.View view) {
        mView = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void initView() {
        mView.setTransferVisible(View.VISIBLE);
        mView.setAddMemberVisible(View.VISIBLE);
        mView.setJoinPolicyEnable(true);
        mView.setInvitePolicyVisible(View.VISIBLE);
        mView.setDismissBtn();
        mView.setEditAvatarEnabled(true);
        mView.setEditNameEnabled(true);

        // Checked on each initView call, so the row follows the current config value rather than
        // one fixed when the presenter was built.
        if (!IMComConfig.isGroupAdAvailable()) {
            mView.setGroupAddVisible(View.GONE);
        } else {
            mView.setGroupAddVisible(View.VISIBLE);
        }

    }

    /**
     * Fixed at true, so callers that check invitability never hide invite actions for the owner.
     */
    @Override
    public boolean isInvitable() {
        return true;
    }

    @Override
    public void setInvitable(boolean invitable) {
        //owner 永远可以邀请
    }

    @Override
    public void onGroupNoticeClick(Context context, long gid) {
        // true here, where the member presenter passes false for the same screen.
        GroupShowNoticeActivity.start(context, gid, true);
    }

    @Override
    public void onGroupInstructionClick(Context context, long gid) {

        GroupShowIntroductionActivity.start(context, gid, true);
    }
}
