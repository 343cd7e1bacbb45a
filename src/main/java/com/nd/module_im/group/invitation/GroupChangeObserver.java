/*
 * Passes group change notifications from the IM SDK on to the invitation presenter's view. Group
 * info changes go through with their map of changed fields, and a removed group's id goes to
 * removeGroup. The other callbacks shown have empty bodies and do nothing.
 */
package com.nd.module_im.group.invitation;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;

class GroupChangeObserver implements IGroupChangedObserver {

    final InvitationPresenterImpl presenter;
    GroupChangeObserver(InvitationPresenterImpl presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onAddGroup(Group group) {
    }

    @Override
    public void onCreateGroup(Group group) {
    }

    @Override
    public void onGroupInfoChange(Group group, Map<String, Object> map) {
        // No thread switch happens here, so the view is called on whatever thread the SDK delivers
        // the callback on.
        presenter.view.onGroupInfoChanged(group, map);
    }

    @Override
    public void onGroupInitFailed(Throwable throwable) {
    }

    @Override
    public void onGroupListInit() {
    }

    @Override
    public void onJoinGroupAccept(Group group) {
    }

    @Override
    public void onRemoveGroup(long gid) {
        presenter.view.removeGroup(gid);
    }

}
