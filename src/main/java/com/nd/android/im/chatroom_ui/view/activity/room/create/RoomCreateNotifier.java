package com.nd.android.im.chatroom_ui.view.activity.room.create;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Tells the hall that a room was created, so it reloads.
 */
public enum RoomCreateNotifier {
    INSTANCE;

    private final PublishSubject<Void> mCreated = PublishSubject.create();

    public Observable<Void> observeRoomCreated() {
        return mCreated.asObservable();
    }

    public void notifyRoomCreated() {
        mCreated.onNext(null);
    }
}
