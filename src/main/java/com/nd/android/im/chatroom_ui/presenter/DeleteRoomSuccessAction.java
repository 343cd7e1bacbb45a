/*
 * RxJava success callback for a room deletion started by DismissChatRoomEventReceiver. When the
 * SDK reports true, it broadcasts the room's removal on RoomEventBus and shows the "room
 * destroyed" toast using the context captured at subscription time.
 */
package com.nd.android.im.chatroom_ui.presenter;

import android.content.Context;

import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.common.singleton.RoomEventBus;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class DeleteRoomSuccessAction implements Action1<Boolean> {
    /**
     * The parent receiver is stored here, but the deletion handling below never reads it.
     */
    final DismissChatRoomEventReceiver parent;
    final String roomId;
    final Context context;

    DeleteRoomSuccessAction(DismissChatRoomEventReceiver parent, String roomId, Context context) {
        this.parent = parent;
        this.roomId = roomId;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onRoomDeleted(Boolean deleted) {
        // The Boolean is unboxed, so a null result throws. A false result does nothing.
        if (deleted) {
            RoomEventBus.INSTANCE.notifyRoomRemoved(roomId);
            ToastUtils.display(context, R.string.chatroom_room_kicked_destory);
        }
    }

    @Override
    public void call(Boolean aBoolean) {
        onRoomDeleted(aBoolean);
    }
}
