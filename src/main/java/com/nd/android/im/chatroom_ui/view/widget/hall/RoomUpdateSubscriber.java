package com.nd.android.im.chatroom_ui.view.widget.hall;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

/**
 * Forwards each room emitted by the event bus to one list item, which redraws only when the update
 * is for the room it shows.
 */
class RoomUpdateSubscriber extends Subscriber {

    final ChatroomListItemBaseView listItem;

    RoomUpdateSubscriber(ChatroomListItemBaseView listItem) {
        this.listItem = listItem;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(Object o) {
        onRoomUpdated((IChatRoom) o);
    }

    public void onRoomUpdated(IChatRoom room) {
        // Matching uses IChatRoom.equals. A list item that has not received setData yet has a null
        // room and ignores every update.
        if (listItem.room != null && listItem.room.equals(room)) {
            listItem.setData(room);
        }
    }

}
