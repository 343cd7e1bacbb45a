/*
 * Emits a single CacheValue wrapping the first user in the list, then completes. It does this for
 * each subscriber, when that subscriber subscribes.
 */
package com.nd.android.im.chatroom_ui.presenter;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.module_im.contactCache.CacheValue;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

class UserCacheSource implements Observable.OnSubscribe<CacheValue<IChatUser>> {

    final List<IChatUser> users;
    final UserCacheMapper mapper;

    UserCacheSource(UserCacheMapper mapper, List<IChatUser> users) {
        this.mapper = mapper;
        this.users = users;
    }

    @Override
    public void call(Subscriber<? super CacheValue<IChatUser>> subscriber) {
        emitCacheValue(subscriber);
    }

    public void emitCacheValue(Subscriber<? super CacheValue<IChatUser>> subscriber) {
        // CacheValue.fromIO wraps the user. The list must hold a first element, which
        // UserCacheMapper checks before creating this source.
        subscriber.onNext(CacheValue.fromIO(users.get(0)));
        subscriber.onCompleted();
    }
}
