/*
 * Supplies the starting accumulator for the collect step in MemberListPresenter.loadMembers.
 * MemberListMerger then adds the admins and online members into it.
 */
package com.nd.android.im.chatroom_ui.anonymous.profile;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func0;

class EmptyListSupplier implements Func0<List<IChatRoomMember>> {
    final MemberListPresenter owner;

    EmptyListSupplier(MemberListPresenter owner) {
        this.owner = owner;
        // never runs; only references the Hack class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<IChatRoomMember> call() {
        return createList();
    }

    /**
     * Returns a new mutable list on each call, since the merger fills it with addAll and one
     * load's results must not carry into another.
     */
    public List<IChatRoomMember> createList() {
        return new ArrayList<>();
    }
}
