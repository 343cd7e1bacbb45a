/*
 * Listens to room-removal events, each a room id string. When the id equals the presenter's
 * roomId, the view is told the room was removed. Ids of other rooms, completion and errors are
 * ignored.
 */
package com.nd.android.im.chatroom_ui.presenter2;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class RoomRefreshSubscriber extends Subscriber {
    final ChatRoomInfoPresenter presenter;

    RoomRefreshSubscriber(ChatRoomInfoPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onRoomIdReceived(String roomId) {
        // The incoming id must be non-null, since equals is called on it rather than on
        // presenter.roomId.
        if (roomId.equals(presenter.roomId)) {
            presenter.view.onRoomRemoved();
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
        onRoomIdReceived((String) o);
    }
}
