/*
 * Watches group changes for the group file list and reacts only to group removal. If the removed
 * group is the one the list shows, the user is told and the view is closed. Every other callback
 * is a no-op.
 */
package com.nd.module_im.chatfilelist.conversation;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;

class GroupChangeObserver implements IGroupChangedObserver {

    final GroupChatFileList owner;

    GroupChangeObserver(GroupChatFileList owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onAddGroup(Group group) {
        // Not Used
    }

    @Override
    public void onCreateGroup(Group group) {
        // Not Used
    }

    @Override
    public void onGroupInfoChange(Group group, Map<String, Object> map) {
        // Not Used
    }

    @Override
    public void onGroupInitFailed(Throwable throwable) {
        // Not Used
    }

    @Override
    public void onGroupListInit() {
        // Not Used
    }

    @Override
    public void onJoinGroupAccept(Group group) {
        // Not Used
    }

    @Override
    public void onRemoveGroup(long groupId) {
        // The id is compared with the owner's targetId, so removal of any other group is ignored.
        if (groupId == owner.targetId) {
            owner.view.showMessage(R.string.im_chat_group_has_been_deleted);
            owner.view.closeView();
        }
    }
}
