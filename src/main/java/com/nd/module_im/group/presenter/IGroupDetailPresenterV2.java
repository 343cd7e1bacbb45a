/*
 * Contract for the group detail screen. View exposes setters for the screen's fields and controls.
 * The presenter fetches the group and its members and applies edits such as name, avatar, join and
 * invite policies, do-not-disturb and pinning. A RolePresenter decides for the member's role which
 * controls are shown or enabled and where notice and introduction clicks lead.
 */
package com.nd.module_im.group.presenter;

import android.content.Context;

import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.enumConst.GroupInvitePolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;

import rx.Observable;

public interface IGroupDetailPresenterV2 {

    /**
     * Implemented by the detail screen and driven by both the main presenter and a RolePresenter.
     * The int visibility arguments take android.view.View constants, as AdminRolePresenter passes
     * View.GONE and View.VISIBLE.
     */
    interface View {
        void setContentViewVisible();
        void setGroupMemberCount(int count);
        void setRequestJoinPolicy(GroupJoinRequestPolicy joinRequestPolicy);
        void setGroupName(String groupName);
        void setGroupId(String gid);
        void reverseNoDisturbCheck();
        void reverseInviteCheck();
        void pendingGetMember();
        void clearGetMemberPending();
        void setTransferVisible(int vis);
        void setInviteJoinPolicy(Boolean joinable);
        /**
         * 设置添加成员时是否可见
         * @param visibility
         */
        void setAddMemberVisible(int visibility);
        /**
         * 设置创建我的群入口是否可见
         * @param visibility
         */
        void setGroupAddVisible(int visibility);

        void setMembers(List<GroupMember> groupMember);

        void startAddMember(List<String> list);
        void pending();

        /**
         * 设置邀请策略是否可见
         * @param vis 可见性
         */
        void setInvitePolicyVisible(int vis);

        void closeView();

        Context getContext();

        void setOwner(String owner);

        void setGroupMember(GroupMember value);

        void setGroupIntro(String intro);

        void setEditAvatarEnabled(boolean enable);

        void setEditNameEnabled(boolean enable);


        //top
        void notifyTop(boolean isTop);

        void setNoDisturbChecked(boolean check);

        void setJoinPolicyEnable(boolean enable);
        /**
         * 设置群头像
         * @param avatar
         */
        void setAvatar(String avatar);

        void setGroupNotice(String notice);

        void setGroupTag(int tag);

        void setQuitBtn();

        void setDismissBtn();

        void dialogPending(int strId);

        void clearPending();

        void clearDialogPending();

        void toast(String content);

        void toast(int strId);

    }

    /**
     * Per-role behavior for the detail screen. initView sets visibility and enablement only
     * through the View, and the click handlers open the notice or introduction page for the given
     * group id.
     */
    interface RolePresenter {
        /**
         * 初始化View
         * 内部控制View的改变即可
         */
        void initView();

        /**
         * Implementations may ignore this; AdminRolePresenter discards the value and always
         * reports true from isInvitable.
         */
        void setInvitable(boolean inviteable);

        boolean isInvitable();

        /**
         * 点击时的跳转
         * @param context
         */
        void onGroupNoticeClick(Context context, long gid);

        void onGroupInstructionClick(Context context, long gid);
    }

    Observable<List<GroupMember>> getAllGroupMembers();

    List<GroupMember> getPartialGroupMembers();

    void getGroupDetail();

    void setNoDisturb(boolean flag);

    void setTop(boolean isTop);

    void getGroupMember(long gid, String uri);

    void onGroupInstructionClick();

    void onGroupNoticeClick();

    void modifyJoinPolicy(GroupJoinRequestPolicy policy);

    void modifyName(String name);

    void modifyInvitePolicy(GroupInvitePolicy policy);

    void onAddMember();

    void quitGroup();

    void transferGroup(String uri);

    void onInfoChange(Map<String, Object> data);

    void modifyAvatar(String avatarUrl);



    void dismissGroup();

    /**
     * 删除聊天记录
     */
    void deleteAllMsg();

    void destroy();

}
