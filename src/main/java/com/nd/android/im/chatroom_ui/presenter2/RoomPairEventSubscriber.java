/*
 * Listens to member-change events delivered as pairs. When the pair's first element equals the
 * presenter's roomId, it asks the view to refresh. Other rooms' events, completion and errors are
 * ignored.
 */
package com.nd.android.im.chatroom_ui.presenter2;

import android.support.v4.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class RoomPairEventSubscriber extends Subscriber {
    final ChatRoomInfoPresenter presenter;

    RoomPairEventSubscriber(ChatRoomInfoPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onRoomPairEvent(Pair roomPair) {
        // Equality follows the first element's equals, so only a value equal to the roomId string
        // triggers a refresh.
        if (roomPair.first.equals(presenter.roomId)) {
            presenter.view.refresh();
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
        onRoomPairEvent((Pair) o);
    }
}
