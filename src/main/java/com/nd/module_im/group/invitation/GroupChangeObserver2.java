/*
 * Listens for group changes from the SDK and forwards only two of them, info changes and group
 * removal, to the view held by the presenter. Every other callback is left empty. The presenter's
 * view field is read on each event, so whichever view it holds at that moment receives the call.
 */
package com.nd.module_im.group.invitation;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;

/**
 * 群变化观察器
 */
class GroupChangeObserver2 implements IGroupChangedObserver {

    final GroupInvitationPresenter presenter;

    GroupChangeObserver2(GroupInvitationPresenter presenter1) {
        presenter = presenter1;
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
        // The map of changed properties is passed on unchanged. The edit callback refreshes only
        // when both values are non-null and the group id matches.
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
    public void onRemoveGroup(long l) {
        presenter.view.removeGroup(l);
    }
}
