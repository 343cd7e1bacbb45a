package com.nd.module_im.group.invitation;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMemberChangedObserverAdapter;
import nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole;

/**
 * Tells the invitation editor when member roles change, so a user who loses the admin role leaves
 * the editor.
 */
class InvitationMemberObserver extends GroupMemberChangedObserverAdapter {
    final InvitationPresenterImpl presenter;

    InvitationMemberObserver(InvitationPresenterImpl presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onGroupMemberRoleChange(long groupId, List<String> uris, GroupMemberRole role) {
        presenter.view.inviteMembers(groupId, uris, role);
    }
}
