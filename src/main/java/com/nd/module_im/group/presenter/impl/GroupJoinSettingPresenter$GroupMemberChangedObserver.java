/*
 * Listens for group-member changes on behalf of GroupJoinSettingPresenter and passes only role
 * changes on to the presenter's view, with the group id, the list and the new role as received.
 * Every other member event is ignored.
 */
package com.nd.module_im.group.presenter.impl;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole;

class GroupJoinSettingPresenter$GroupMemberChangedObserver implements IGroupMemberChangedObserver {
    final GroupJoinSettingPresenter presenter;

    GroupJoinSettingPresenter$GroupMemberChangedObserver(final GroupJoinSettingPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onAddGroupMember(final long n, final List<GroupMember> list) {
    }

    @Override
    public void onGroupMemberInit(final long n, final List<GroupMember> list) {
    }

    @Override
    public void onGroupMemberQuit(final long n, final String s) {
    }

    @Override
    public void onGroupMemberRoleChange(final long n, final List<String> list, final GroupMemberRole groupMemberRole) {
        // mView is read on each event and is null after the presenter's destroy, so a role change
        // arriving then is dropped instead of reaching a released view.
        if (this.presenter.mView != null) {
            this.presenter.mView.onGroupMemberRoleChange(n, list, groupMemberRole);
        }
    }

    @Override
    public void onInviteGroupMemberAccept(final long n, final GroupMember groupMember) {
    }

    @Override
    public void onRemoveGroupMember(final long n, final List<String> list) {
    }
}
