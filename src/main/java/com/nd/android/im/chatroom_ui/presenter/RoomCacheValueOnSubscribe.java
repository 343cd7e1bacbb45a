/*
 * Observable source that emits one room wrapped as an IO-sourced CacheValue and then completes.
 * RoomCacheValueMapper creates one for each non-null room.
 */
package com.nd.android.im.chatroom_ui.presenter;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.module_im.contactCache.CacheValue;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

class RoomCacheValueOnSubscribe implements Observable.OnSubscribe<CacheValue<IChatRoom>> {
    final RoomCacheValueMapper mapper;
    final IChatRoom room;

    RoomCacheValueOnSubscribe(RoomCacheValueMapper mapper, IChatRoom chatRoom) {
        this.mapper = mapper;
        this.room = chatRoom;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void emitCacheValue(Subscriber<? super CacheValue<IChatRoom>> t) {
        // fromIO marks the value as freshly loaded, unlike the fromCache wrapping used for cache
        // hits. onCompleted follows immediately, so exactly one value is emitted per subscription.
        t.onNext(CacheValue.fromIO(room));
        t.onCompleted();
    }

    @Override
    public void call(Subscriber<? super CacheValue<IChatRoom>> subscriber) {
        emitCacheValue(subscriber);
    }
}
