/*
 * Handles the reply to a summary change. On success it stores the server's room, shows its summary
 * with a success toast, and announces the room on RoomEventBus with its own id and type. On
 * failure it reloads the room through get and shows a toast that depends on whether the error is a
 * permission error.
 */
package com.nd.android.im.chatroom_ui.presenter2;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.common.singleton.RoomEventBus;
import com.nd.android.im.chatroom_ui.common.utils.ChatRoomErrorUtil;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class SummaryModifySubscriber extends Subscriber {
    final RoomSummaryPresenter presenter;

    SummaryModifySubscriber(RoomSummaryPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onSummaryModified(IChatRoom room) {
        // The server's room replaces the locally edited one, so the next modify starts from the
        // confirmed state.
        presenter.room = room;
        presenter.view.onModifySuccess(room.getRoomInfo().getSummary());
        presenter.view.toast(presenter.context.getResources().getString(R.string.chatroom_room_notice_publish_success));
        RoomEventBus.INSTANCE.notifyRoomLoaded(room.getRoomId(), room.getType());
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // Reloads the server's room to replace the local copy whose summary was already changed.
        // This get also checks the network and may show its own offline toast.
        presenter.get();
        // ChatRoomErrorUtil decides which of the two failure messages is shown; every other error
        // gets the general failure message.
        if (ChatRoomErrorUtil.isNoPermissionError(e)) {
            //无权限
            presenter.view.toast(presenter.context.getResources().getString(R.string.chatroom_edit_chat_room_no_permission));
        } else {
            presenter.view.toast(presenter.context.getResources().getString(R.string.chatroom_room_create_invite_failed));
        }
    }

    @Override
    public void onNext(Object o) {
        onSummaryModified((IChatRoom) o);
    }
}
