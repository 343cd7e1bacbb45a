/*
 * Receives the room fetched by RoomSummaryPresenter.get. It stores the room so that modify has an
 * object to edit, then gives the room's summary to the view. Errors only print the stack trace and
 * leave the previous room in place.
 */
package com.nd.android.im.chatroom_ui.presenter2;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class RoomSummarySubscriber extends Subscriber {
    final RoomSummaryPresenter presenter;

    RoomSummarySubscriber(RoomSummaryPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onSummaryLoaded(IChatRoom serverRoom) {
        // Replaces any earlier room, including one whose summary was edited locally by a failed
        // modify.
        presenter.room = serverRoom;
        presenter.view.onGetSuccess(serverRoom.getRoomInfo().getSummary());
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onNext(Object o) {
        onSummaryLoaded((IChatRoom) o);
    }
}
