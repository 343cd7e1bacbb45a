/*
 * Handles the reply to a name change. On success the room returned by the server replaces
 * presenter.room, is shown, and is announced on RoomEventBus with its own id and type. On failure
 * the old name passed in at construction is written back into presenter.room and a failure toast
 * is shown.
 */
package com.nd.android.im.chatroom_ui.presenter2;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.common.singleton.RoomEventBus;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class ModifyRoomSubscriber extends Subscriber {
    final ChatRoomInfoPresenter presenter;
    final String oldName;

    ModifyRoomSubscriber(ChatRoomInfoPresenter presenter, String oldName) {
        this.presenter = presenter;
        this.oldName = oldName;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onRoomModified(IChatRoom room) {
        // Swapping in the server's object means later edits start from what the server confirmed,
        // not from the locally edited copy.
        presenter.room = room;
        presenter.view.showRoom(room);
        // Uses the returned room's id and type, not presenter.roomId or a fixed type as the cover
        // and policy subscribers do.
        RoomEventBus.INSTANCE.notifyRoomLoaded(room.getRoomId(), room.getType());
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // On failure, presenter.room gets back the name the server still has.
        e.printStackTrace();
        presenter.room.getRoomInfo().setName(oldName);
        presenter.view.toast(R.string.chatroom_modify_fail);
    }

    @Override
    public void onNext(Object o) {
        onRoomModified((IChatRoom) o);
    }
}
