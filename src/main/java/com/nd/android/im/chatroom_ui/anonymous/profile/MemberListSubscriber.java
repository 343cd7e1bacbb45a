/*
 * Receives the merged list from MemberListPresenter.loadMembers, clears the presenter's
 * initial-load subscription, and hands the view separate admin and member lists rebuilt from the
 * counts MemberListMerger recorded.
 */
package com.nd.android.im.chatroom_ui.anonymous.profile;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

class MemberListSubscriber extends Subscriber<List<IChatRoomMember>> {
    final MemberListPresenter owner;
    final Integer[] counts;

    MemberListSubscriber(MemberListPresenter owner, Integer[] counts) {
        this.owner = owner;
        this.counts = counts;
        // never runs; only references the Hack class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * No view callback here; collect delivers its one merged list through onNext before
     * completing.
     */
    @Override
    public void onCompleted() {
        owner.cancelAdminLoad();
    }

    @Override
    public void onError(Throwable e) {
        owner.cancelAdminLoad();
        if (owner.view != null) {
            owner.view.onMembersLoadError(e);
        }
    }

    @Override
    public void onNext(List<IChatRoomMember> chatRoomMembers) {
        handleMembers(chatRoomMembers);
    }

    /**
     * Splits the merged list by the counts: the first counts[0] entries are admins and the rest
     * are members. With counts {3, 18} and 21 entries, admins are indices 0 to 2 and members are 3
     * to 20. A count of 0 or -1 yields an empty list for that part. Both lists are new copies
     * rather than views of the merged list.
     */
    public void handleMembers(List<IChatRoomMember> members) {
        owner.cancelAdminLoad();
        if (owner.view != null) {
            List<IChatRoomMember> adminList = new ArrayList<>();
            if (counts[0] > 0) {
                adminList.addAll(members.subList(0, counts[0]));
            }

            List<IChatRoomMember> memberList = new ArrayList<>();
            if (counts[1] > 0) {
                memberList.addAll(members.subList(counts[0], members.size()));
            }

            owner.view.onMembersLoaded(adminList, memberList);
        }
    }
}
