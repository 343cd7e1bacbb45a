/*
 * Acts as the flatMap step for ChatRoomContactCache2.getDisplayName on a cache miss. A fetched
 * room becomes an Observable of its name through RoomNameOnSubscribe. A null room becomes an empty
 * Observable, so the caller sees completion without a name.
 */
package com.nd.android.im.chatroom_ui.presenter;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.module_im.contactCache.NameValue;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Func1;

class RoomNameLoader implements Func1 {
    final ChatRoomContactCache2 owner;

    RoomNameLoader(ChatRoomContactCache2 owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Observable<NameValue> fetchName(IChatRoom iChatRoom) {
        if (iChatRoom != null) {
            return Observable.create(new RoomNameOnSubscribe(this, iChatRoom));
        }
        return Observable.empty();
    }

    @Override
    public Object call(Object chatRoom) {
        return fetchName((IChatRoom) chatRoom);
    }
}
