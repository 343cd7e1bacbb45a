/*
 * Loads the target group and stores it, with the user's role, on the group list presenter. The
 * local cache is tried first, and the network is used only when the group is absent locally and a
 * connection exists. Completion is signalled in all cases, with no value emitted.
 */
package com.nd.module_im.chatfilelist.conversation;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;

import rx.Observable;
import rx.Subscriber;

class GroupInfoLoader implements Observable.OnSubscribe<Object> {
    final GroupChatFileList owner;

    GroupInfoLoader(GroupChatFileList owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Object> subscriber) {
        try {
            Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(owner.targetId);
            // Offline with no local copy, group stays null and nothing is fetched.
            if (group == null && NetWorkUtils.isNetworkAvaiable(owner.context)) {
                group = _IMManager.instance.getMyGroups().getGroup(owner.targetId);
            }
            // A group that is not found leaves the owner's existing group and memberRole
            // unchanged.
            if (group != null) {
                owner.memberRole = group.getRole();
                owner.group = group;
            }
        } finally {
            // There is no catch, so a failing lookup skips the assignments while onCompleted still
            // runs.
            subscriber.onCompleted();
        }
    }
}
