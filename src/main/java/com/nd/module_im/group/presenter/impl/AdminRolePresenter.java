/*
 * Configures the group detail screen for an admin member. initView hides the ownership-transfer
 * and invite-policy controls, shows add-member, enables join-policy, avatar and name editing, and
 * sets a quit button. The "discover my groups" entry is shown only when IMComConfig reports both
 * the group ad channel and the app list as available. Notice and introduction clicks open their
 * pages with the flag true.
 */
package com.nd.module_im.group.presenter.impl;

import android.content.Context;
import android.view.View;

import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.group.activity.GroupShowIntroductionActivity;
import com.nd.module_im.group.activity.GroupShowNoticeActivity;
import com.nd.module_im.group.presenter.IGroupDetailPresenterV2;
import com.nd.sdp.imapp.fix.Hack;

public class AdminRolePresenter implements IGroupDetailPresenterV2.RolePresenter {

    private final IGroupDetailPresenterV2.View mView;

    public AdminRolePresenter(IGroupDetailPresenterV2.View view) {
        mView = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void initView() {
        mView.setTransferVisible(View.GONE);
        mView.setInvitePolicyVisible(View.GONE);
        mView.setAddMemberVisible(View.VISIBLE);
        mView.setJoinPolicyEnable(true);
        mView.setQuitBtn();
        mView.setEditAvatarEnabled(true);
        mView.setEditNameEnabled(true);

        // 显示发现我的群（管理员）
        // 判断广告入口渠道是否可用并且应用列表可用,不可用则设置为不可见.
        if (IMComConfig.isGroupAdAvailable() && IMComConfig.isAppListAvailable()) {
            mView.setGroupAddVisible(View.VISIBLE);
        } else {
            mView.setGroupAddVisible(View.GONE);
        }
    }

    /**
     * Admins are always invitable, so the passed flag is not stored.
     */
    @Override
    public void setInvitable(boolean inviteable) {
        // IGNORE
    }

    @Override
    public boolean isInvitable() {
        return true;
    }

    @Override
    public void onGroupNoticeClick(Context context, long gid) {
        GroupShowNoticeActivity.start(context, gid, true);
    }

    @Override
    public void onGroupInstructionClick(Context context, long gid) {
        GroupShowIntroductionActivity.start(context, gid, true);
    }

}
