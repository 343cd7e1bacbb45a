/*
 * RxJava flatMap function that turns a loaded room into an Observable of CacheValue for
 * ChatRoomContactCache2. A null room maps to an empty Observable. Otherwise, emission is deferred
 * to RoomCacheValueOnSubscribe until subscription.
 */
package com.nd.android.im.chatroom_ui.presenter;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.module_im.contactCache.CacheValue;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Func1;

class RoomCacheValueMapper implements Func1<IChatRoom, Observable<CacheValue<IChatRoom>>> {
    /**
     * The loader is kept here but is not read by this mapper.
     */
    final ChatRoomContactCache2 loader;

    RoomCacheValueMapper(ChatRoomContactCache2 loader) {
        this.loader = loader;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Observable<CacheValue<IChatRoom>> mapRoomToCacheValue(IChatRoom chatRoom) {
        if (chatRoom == null) {
            // Returning empty instead of null lets the flatMap skip a missing room without an
            // error.
            return Observable.empty();
        } else {
            // Nothing is emitted until something subscribes. Each subscription then receives the
            // room once.
            return Observable.create(new RoomCacheValueOnSubscribe(this, chatRoom));
        }
    }

    @Override
    public Observable<CacheValue<IChatRoom>> call(IChatRoom chatRoom) {
        return mapRoomToCacheValue(chatRoom);
    }
}
