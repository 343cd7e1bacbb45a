/*
 * Sets up the group detail screen for an ordinary member, as opposed to the owner. initView hides
 * the transfer, invite-policy and group-ad rows, turns off join-policy and avatar or name editing,
 * and shows the quit button. The add-member row shows only if setInvitable(true) was called before
 * initView. The notice and introduction screens open with a third argument of false, where the
 * owner presenter passes true.
 */
package com.nd.module_im.group.presenter.impl;

import android.content.Context;
import android.view.View;

import com.nd.module_im.group.activity.GroupShowIntroductionActivity;
import com.nd.module_im.group.activity.GroupShowNoticeActivity;
import com.nd.module_im.group.presenter.IGroupDetailPresenterV2;
import com.nd.sdp.imapp.fix.Hack;

public class MemberRolePresenter implements IGroupDetailPresenterV2.RolePresenter {
    private final IGroupDetailPresenterV2.View mView;
    /**
     * Starts false. It is read only when initView or isInvitable runs, so the view picks up a
     * change only on the next initView call.
     */
    private boolean mInvitable;

    public MemberRolePresenter(IGroupDetailPresenterV2.View view) {
        mView = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void initView() {
        mView.setTransferVisible(View.GONE);
        mView.setInvitePolicyVisible(View.GONE);
        mView.setJoinPolicyEnable(false);
        mView.setQuitBtn();
        mView.setEditAvatarEnabled(false);
        mView.setEditNameEnabled(false);
        // Reads mInvitable when this line runs; calling setInvitable afterwards leaves the row as
        // it is until initView runs again.
        mView.setAddMemberVisible(mInvitable ? View.VISIBLE : View.GONE);
        mView.setGroupAddVisible(View.GONE);
    }

    @Override
    public boolean isInvitable() {
        return mInvitable;
    }

    @Override
    public void setInvitable(boolean invitable) {
        mInvitable = invitable;
    }

    @Override
    public void onGroupNoticeClick(Context context, long gid) {
        // Passes false here; OwnerRolePresenter passes true to the same start method.
        GroupShowNoticeActivity.start(context, gid, false);
    }

    @Override
    public void onGroupInstructionClick(Context context, long gid) {
        GroupShowIntroductionActivity.start(context, gid, false);

    }
}
