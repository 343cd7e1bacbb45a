package com.nd.android.im.chatroom_ui.common.singleton;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Carries changes made on one screen (the own avatar) to the screens that show them.
 */
public enum ChatRoomEventCache {
    INSTANCE;

    private final Subject<Void, Void> mUpdates = new SerializedSubject<Void, Void>(PublishSubject.<Void>create());

    public Observable<Void> observeUpdates() {
        return mUpdates.asObservable();
    }

    public void notifyAvatarChanged() {
        mUpdates.onNext(null);
    }
}
