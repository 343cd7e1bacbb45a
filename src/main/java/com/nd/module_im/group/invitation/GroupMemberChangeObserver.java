/*
 * Watches group member changes from the SDK and forwards only role changes to the presenter's
 * view. All other member events are ignored.
 */
package com.nd.module_im.group.invitation;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole;

/**
 * 群成员变化监测器
 */
class GroupMemberChangeObserver implements IGroupMemberChangedObserver {

    final GroupInvitationPresenter presenter;

    GroupMemberChangeObserver(GroupInvitationPresenter presenter1) {
        presenter = presenter1;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onAddGroupMember(long l, List<GroupMember> list) {

    }

    @Override
    public void onGroupMemberInit(long l, List<GroupMember> list) {

    }

    @Override
    public void onGroupMemberQuit(long l, String s) {

    }

    @Override
    public void onGroupMemberRoleChange(long groupId, List<String> uris, GroupMemberRole role) {
        // The group id and the full list of affected uris are passed through unfiltered. Matching
        // against the edited group and the current user happens in the view.
        presenter.view.inviteMembers(groupId, uris, role);
    }

    @Override
    public void onInviteGroupMemberAccept(long l, GroupMember groupMember) {

    }

    @Override
    public void onRemoveGroupMember(long l, List<String> list) {

    }
}
