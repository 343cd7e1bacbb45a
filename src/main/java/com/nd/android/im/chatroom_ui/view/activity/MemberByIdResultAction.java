/*
 * Reports a member-by-id lookup as a toast: as an RxJava Action1, call passes the returned
 * IChatRoomMember list to showMembers, which shows "get result:" and the number of members, using
 * the owning listener's context.
 */
package com.nd.android.im.chatroom_ui.view.activity;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Action1;

class MemberByIdResultAction implements Action1<List<IChatRoomMember>> {
    final MemberByIdClickListener owner;

    MemberByIdResultAction(MemberByIdClickListener listener) {
        this.owner = listener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Only the count is displayed, so a lookup that matches nobody shows "get result:0" and one
     * match shows "get result:1". A null list throws NullPointerException at size().
     */
    public void showMembers(List<IChatRoomMember> data) {
        ToastUtils.display(owner.context, "get result:" + data.size());
    }

    @Override
    public void call(List<IChatRoomMember> iChatRoomMemberList) {
        showMembers(iChatRoomMemberList);
    }
}
