/*
 * Maps a chat-user lookup result to a stream holding at most one name value, built by
 * UserNameSource from the first user.
 */
package com.nd.android.im.chatroom_ui.presenter;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.module_im.contactCache.NameValue;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

class UserNameMapper implements Func1<List<IChatUser>, Observable<NameValue>> {

    final ChatRoomContactCache view;

    UserNameMapper(ChatRoomContactCache view) {
        this.view = view;
    }

    @Override
    public Observable<NameValue> call(List<IChatUser> chatUsers) {
        return toNameValues(chatUsers);
    }

    public Observable<NameValue> toNameValues(List<IChatUser> chatUsers) {
        Observable<NameValue> source;
        // A null list, an empty list or a null first user gives an empty stream, so subscribers
        // complete without receiving a name.
        if (chatUsers == null || chatUsers.isEmpty()) {
            source = Observable.empty();
        } else {
            IChatUser chatUser = chatUsers.get(0);

            if (chatUser == null) {
                source = Observable.empty();
            } else {
                // Users after the first are ignored.
                source = Observable.create(new UserNameSource(this, chatUser));
            }
        }

        return source;
    }
}
