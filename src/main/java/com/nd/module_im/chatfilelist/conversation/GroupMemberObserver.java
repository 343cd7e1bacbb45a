/*
 * Keeps the group list presenter's memberRole current when roles change in its group. Only role
 * changes are handled. The new role is applied when the event concerns the presenter's targetId
 * and the changed members include the current user's uri.
 */
package com.nd.module_im.chatfilelist.conversation;

import com.nd.module_im.IMGlobalVariable;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole;

class GroupMemberObserver implements IGroupMemberChangedObserver {
    final GroupChatFileList owner;

    GroupMemberObserver(GroupChatFileList owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onAddGroupMember(long l, List<GroupMember> list) {
        // Not Used
    }

    @Override
    public void onGroupMemberInit(long l, List<GroupMember> list) {
        // Not Used
    }

    @Override
    public void onGroupMemberQuit(long l, String s) {
        // Not Used
    }

    @Override
    public void onGroupMemberRoleChange(long l, List<String> list, GroupMemberRole groupMemberRole) {
        // Events for other groups are ignored, so a role in one group never leaks into another
        // group's list.
        if (owner.targetId == l) {
            String currentUri = IMGlobalVariable.getCurrentUri();
            // The whole list is scanned, and a match sets the role. Several matches set the same
            // value each time, so repeats do no harm.
            for (String uri : list) {
                if (uri.equals(currentUri)) {
                    owner.memberRole = groupMemberRole;
                }
            }
        }
    }

    @Override
    public void onInviteGroupMemberAccept(long l, GroupMember groupMember) {
        // Not Used
    }

    @Override
    public void onRemoveGroupMember(long l, List<String> list) {
        // Not Used
    }
}
