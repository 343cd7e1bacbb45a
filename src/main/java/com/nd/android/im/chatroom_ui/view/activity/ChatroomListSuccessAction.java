/*
 * Receives the new-chat-room list and toasts only its size on the owning listener's activity; the
 * rooms themselves are not stored anywhere.
 */
package com.nd.android.im.chatroom_ui.view.activity;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.module_im.common.utils.ToastUtils;

import java.util.List;

import rx.functions.Action1;

class ChatroomListSuccessAction implements Action1<List<IChatRoom>> {
    final NewChatroomListClickListener owner;
    ChatroomListSuccessAction(NewChatroomListClickListener receiver){
        this.owner = receiver;
    }
    public void onSuccess(List<IChatRoom> chatRooms){
        // For example, a list of three rooms shows "result:3".
        ToastUtils.display(owner.activity, "result:"+chatRooms.size());
    }

    @Override
    public void call(List<IChatRoom> ichatRooms) {
        onSuccess(ichatRooms);
    }
}
