/*
 * Emits the given user's name once, wrapped as a NameValue, and then completes.
 */
package com.nd.android.im.chatroom_ui.presenter;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.module_im.contactCache.NameValue;

import rx.Observable;
import rx.Subscriber;

class UserNameSource implements Observable.OnSubscribe<NameValue> {

    final IChatUser user;
    final UserNameMapper mapper;

    UserNameSource(UserNameMapper mapper, IChatUser user) {
        this.mapper = mapper;
        this.user = user;
    }

    @Override
    public void call(Subscriber<? super NameValue> subscriber) {
        emitName(subscriber);
    }

    public void emitName(Subscriber<? super NameValue> subscriber) {
        // The name is read at subscription time, not when this source is created.
        subscriber.onNext(NameValue.fromValue(user.getName()));
        subscriber.onCompleted();
    }
}
