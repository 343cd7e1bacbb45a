/*
 * Listens to member-added events, which arrive as pairs. When the pair's first element equals the
 * presenter's roomId, the second element is cast to String and passed to view.showNotice. Events
 * for other rooms are ignored, and completion and errors do nothing.
 */
package com.nd.android.im.chatroom_ui.presenter2;

import android.support.v4.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class CoverUpdateSubscriber extends Subscriber {
    final ChatRoomInfoPresenter presenter;

    CoverUpdateSubscriber(ChatRoomInfoPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onCoverUpdated(Pair idAndCover) {
        // The comparison uses the pair's own equals, so only a first element equal to the roomId
        // string matches.
        if (idAndCover.first.equals(presenter.roomId)) {
            presenter.view.showNotice((String) idAndCover.second);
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
        onCoverUpdated((Pair) o);
    }
}
