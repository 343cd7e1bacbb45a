/*
 * Observable source that emits a room's display name as a NameValue and then completes. It is
 * created per room together with its RoomNameLoader.
 */
package com.nd.android.im.chatroom_ui.presenter;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.module_im.contactCache.NameValue;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

class RoomNameOnSubscribe implements Observable.OnSubscribe<NameValue> {
    final RoomNameLoader loader;
    final IChatRoom room;

    RoomNameOnSubscribe(RoomNameLoader loader, IChatRoom room) {
        this.loader = loader;
        this.room = room;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void emitRoomName(Subscriber<? super NameValue> t) {
        // The room must carry room info: the name is read through getRoomInfo() without a null
        // check.
        NameValue value = NameValue.fromValue(room.getRoomInfo().getName());
        t.onNext(value);
        t.onCompleted();
    }

    @Override
    public void call(Subscriber<? super NameValue> subscriber) {
        emitRoomName(subscriber);
    }
}
