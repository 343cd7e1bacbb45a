package com.nd.android.im.chatroom_ui.presenter2;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

/**
 * The user changed the own avatar: the member avatars are loaded again so the new one shows.
 */
class RoomCacheSubscriber extends Subscriber<Void> {
    final ChatRoomInfoPresenter presenter;

    RoomCacheSubscriber(ChatRoomInfoPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onNext(Void aVoid) {
        presenter.loadMembers();
    }
}
