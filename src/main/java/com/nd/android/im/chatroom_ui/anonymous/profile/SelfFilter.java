/*
 * Map step in MemberListPresenter.loadMembers that removes the viewer's own member from the admin
 * list and from the first page of online members before they are merged.
 */
package com.nd.android.im.chatroom_ui.anonymous.profile;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.core.utils.ArrayUtils;

import rx.functions.Func1;

class SelfFilter implements Func1<List<IChatRoomMember>, List<IChatRoomMember>> {
    final MemberListPresenter owner;

    SelfFilter(MemberListPresenter owner) {
        this.owner = owner;
        // never runs; only references the Hack class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<IChatRoomMember> call(List<IChatRoomMember> list) {
        return removeSelf(list);
    }

    /**
     * Edits the list in place and returns it; List.remove(Object) drops only the first equal
     * entry. Null or empty lists, or a presenter with no view, pass through untouched.
     */
    public List<IChatRoomMember> removeSelf(List<IChatRoomMember> list) {
        if (!ArrayUtils.isEmpty(list) && owner.view != null) {
            IChatRoomMember self = owner.view.getSelfMember();
            if (list.contains(self)) {
                list.remove(self);
            }
        }

        return list;
    }
}
