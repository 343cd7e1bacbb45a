/*
 * Serves chat room names and room objects to the contact cache layer for one chat room type. Each
 * lookup first checks the SDK's in-memory room cache and answers immediately on a hit. On a miss
 * it fetches the room detail from the operator on the IO scheduler, maps the result through
 * RoomNameLoader or RoomCacheValueMapper, and delivers it on the Android main thread. remove and
 * clear do nothing, and the rooms themselves stay in the SDK cache.
 */
package com.nd.android.im.chatroom_ui.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.IChatRoomManager;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.api.IChatRoomOperator;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.cache.IChatRoomCache;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.module_im.contactCache.CacheValue;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.contactCache.IContactMemoryCache;
import com.nd.module_im.contactCache.NameValue;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChatRoomContactCache2 implements IContactMemoryCache {
    private IChatRoomCache cache;
    private IChatRoomOperator operator;

    /**
     * The operator and cache both come from the manager for the given type, so every lookup covers
     * only that type's rooms.
     */
    public ChatRoomContactCache2(ChatRoomType chatRoomType) {
        IChatRoomManager chatRoomManager = ChatRoomManagerFactory.INSTANCE.getChatRoomManager(chatRoomType);
        operator = chatRoomManager.getChatRoomOperator();
        cache = chatRoomManager.getCache();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Nullable
    public IChatRoom getCachedRoom(@NonNull String roomId) {
        return cache.getChatRoomFromCache(roomId);
    }

    @Override
    public void remove(String uid) {
    }

    @Override
    public void clear() {
    }

    @Nullable
    @Override
    public Object getFromCache(@NonNull String cacheKey) {
        // The cache key is used directly as a room ID.
        return getCachedRoom(cacheKey);
    }

    @Override
    @NonNull
    public Observable<NameValue> getDisplayName(@NonNull String id) {
        // A null or empty id completes without emitting and makes no request.
        if (!TextUtils.isEmpty(id)) {
            IChatRoom chatRoom = cache.getChatRoomFromCache(id);
            if (chatRoom != null) {
                // A cached room emits its name at once on the subscribing thread, with no
                // scheduler switch.
                return Observable.just(NameValue.fromValue(chatRoom.getRoomInfo().getName()));
            }
            // On a miss, the detail request runs on the IO scheduler and the name is delivered on
            // the main thread.
            return operator.getChatRoomDetail(id).flatMap(new RoomNameLoader(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
        return Observable.empty();
    }

    @Override
    public Observable<NameValue> getKeepActionDisplayName(ContactCacheType cacheType, String uid) {
        return null;
    }

    @Override
    @NonNull
    public Observable<CacheValue<IChatRoom>> get(@NonNull String id) {
        if (!TextUtils.isEmpty(id)) {
            IChatRoom chatRoom = cache.getChatRoomFromCache(id);
            if (chatRoom != null) {
                return Observable.just(CacheValue.fromCache(chatRoom));
            }
            // Follows the same miss path as getDisplayName, but maps the fetched room to a
            // CacheValue.
            return operator.getChatRoomDetail(id).flatMap(new RoomCacheValueMapper(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
        return Observable.empty();
    }
}
