/*
 * Contact-cache adapter that resolves chat room users for the IM module. It always uses the
 * anonymous room manager's SDK cache and user operator. Both get and getDisplayName share one
 * flow: an empty URI gives an empty Observable, and a cache hit is returned synchronously.
 * Otherwise the URI is decoded and fetched through the user operator. That request subscribes on
 * the IO scheduler and delivers on the Android main thread. getFromCache and getCachedChatUser
 * read the SDK cache only and never start a request.
 */
package com.nd.android.im.chatroom_ui.presenter;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.IChatRoomManager;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.api.IChatRoomUserOperator;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.cache.IChatRoomCache;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.module_im.contactCache.CacheValue;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.contactCache.IContactMemoryCache;
import com.nd.module_im.contactCache.NameValue;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChatRoomContactCache implements IContactMemoryCache {
    private IChatRoomUserOperator userOperator;
    private IChatRoomCache roomCache;

    public ChatRoomContactCache() {
        // The manager type is fixed, so users of other room types are looked up in the anonymous
        // cache.
        IChatRoomManager chatRoomManager = ChatRoomManagerFactory.INSTANCE.getChatRoomManager(ChatRoomType.ANONYMOUS);
        userOperator = chatRoomManager.getChatRoomUserOperator();
        roomCache = chatRoomManager.getCache();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Nullable
    public IChatUser getCachedChatUser(@NonNull String uri) {
        // Returns null on a cache miss. No network request is made.
        return roomCache.getChatUserFromCache(uri);
    }

    @Override
    public void clear() {
    }

    @Override
    public Observable<NameValue> getKeepActionDisplayName(ContactCacheType cacheType, String uri) {
        return null;
    }

    @Override
    @NonNull
    public Observable<CacheValue<IChatUser>> get(@NonNull String uri) {
        if (TextUtils.isEmpty(uri)) {
            // The empty Observable completes without emitting, so subscribers get no value and no
            // error.
            return Observable.empty();
        }

        IChatUser chatUserFromCache = roomCache.getChatUserFromCache(uri);
        if(chatUserFromCache != null) {
            // CacheValue.fromCache marks this as a cache hit, while UserCacheMapper wraps network
            // results.
            return Observable.just(CacheValue.fromCache(chatUserFromCache));
        }

        List<String> uris = new ArrayList<>();
        // The cache lookup above used the raw URI, but the request uses the decoded one. For
        // example, "a%40b" is sent as "a@b".
        uri = Uri.decode(uri);
        uris.add(uri);
        // The operator takes a list, so a single-element list is built. UserCacheMapper turns the
        // response into CacheValue items.
        return userOperator.getUserInfo(uris)
                .flatMap(new UserCacheMapper(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    @NonNull
    public Observable<NameValue> getDisplayName(@NonNull String uri) {
        if (TextUtils.isEmpty(uri)) {
            return Observable.empty();
        }

        IChatUser chatUserFromCache = roomCache.getChatUserFromCache(uri);
        if (chatUserFromCache != null) {
            // Only the user's name is wrapped. The rest of the cached user is not exposed through
            // this path.
            return Observable.just(NameValue.fromValue(chatUserFromCache.getName()));
        }

        List<String> uris = new ArrayList<>();
        uri = Uri.decode(uri);
        uris.add(uri);
        // The fetch is the same as in get, but UserNameMapper extracts just the display name.
        return userOperator.getUserInfo(uris)
                .flatMap(new UserNameMapper(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Nullable
    @Override
    public Object getFromCache(@NonNull String uri) {
        return getCachedChatUser(uri);
    }

    @Override
    public void remove(String uri) {

    }
}
