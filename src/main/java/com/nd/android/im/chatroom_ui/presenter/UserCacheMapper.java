/*
 * Turns a chat-user lookup result into a stream holding at most one cache value, built by
 * UserCacheSource. Only the first user in the list is used.
 */
package com.nd.android.im.chatroom_ui.presenter;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.module_im.contactCache.CacheValue;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

class UserCacheMapper implements Func1<List<IChatUser>, Observable<CacheValue<IChatUser>>> {

    final ChatRoomContactCache view;

    UserCacheMapper(ChatRoomContactCache view) {
        this.view = view;
    }

    @Override
    public Observable<CacheValue<IChatUser>> call(List<IChatUser> chatUsers) {
        return toCacheValues(chatUsers);
    }

    public Observable<CacheValue<IChatUser>> toCacheValues(List<IChatUser> chatUsers) {
        // A null list, an empty list or a null first element all give an empty stream, so
        // UserCacheSource never sees a null user.
        return chatUsers == null || chatUsers.isEmpty() || chatUsers.get(0) == null
                ? Observable.empty() : Observable.create(new UserCacheSource(this, chatUsers));
    }
}
