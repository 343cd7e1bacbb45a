/*
 * Process-wide event hub for chat room UI changes, backed by five RxJava PublishSubjects: loaded
 * rooms, removed rooms, added members, changed members and dismissed rooms. Each notify method
 * checks its input and then emits on one subject. The matching observe method exposes that subject
 * only as an Observable, so subscribers cannot emit. A PublishSubject replays nothing, so a
 * subscriber only receives events emitted after it subscribes. Being a single-constant enum,
 * INSTANCE is created once and shared by every caller.
 */
package com.nd.android.im.chatroom_ui.common.singleton;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.subjects.PublishSubject;

public enum  RoomEventBus {
    INSTANCE;

    /**
     * Emits full room objects taken from the SDK cache, not room ids.
     */
    private PublishSubject<IChatRoom> roomSubject;
    private PublishSubject<String> removedRoomSubject;
    /**
     * The pairs carry (roomId, userId).
     */
    private PublishSubject<Pair<String, String>> memberAddedSubject;
    private PublishSubject<Pair<String, String>> memberChangedSubject;
    private PublishSubject<String> dismissedSubject;

    RoomEventBus() {
        roomSubject = PublishSubject.create();
        removedRoomSubject = PublishSubject.create();
        memberAddedSubject = PublishSubject.create();
        memberChangedSubject = PublishSubject.create();
        dismissedSubject = PublishSubject.create();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Observable<IChatRoom> observeRooms() {
        return roomSubject.asObservable();
    }

    /**
     * Empty or null ids are dropped silently, so subscribers never see them.
     */
    public void notifyRoomRemoved(String roomId) {
        if(!TextUtils.isEmpty(roomId)) {
            removedRoomSubject.onNext(roomId);
        }
    }

    /**
     * Emits nothing unless the room is already in the SDK cache for its type, so call this after
     * the room has been stored.
     */
    public void notifyRoomLoaded(String roomId, ChatRoomType roomType) {
        if (roomType == null) {
            // A null type falls back to the anonymous room manager, the same one the contact cache
            // and top menus use.
            roomType = ChatRoomType.ANONYMOUS;
        }
        IChatRoom chatRoomFromCache = ChatRoomManagerFactory.INSTANCE.getChatRoomManager(roomType).getCache().getChatRoomFromCache(roomId);
        if (chatRoomFromCache != null) {
            roomSubject.onNext(chatRoomFromCache);
        }
    }

    public void notifyMemberAdded(String roomId, String userId) {
        // Only the room id is checked, so a pair with a null or empty userId can still be emitted.
        // notifyMemberChanged, by contrast, checks both ids.
        if(!TextUtils.isEmpty(roomId)) {
            memberAddedSubject.onNext(Pair.create(roomId, userId));
        }
    }

    public Observable<String> observeRemovedRooms() {
        return removedRoomSubject.asObservable();
    }

    public void notifyRoomDismissed(String roomId) {
        if (!TextUtils.isEmpty(roomId)) {
            dismissedSubject.onNext(roomId);
        }
    }

    public void notifyMemberChanged(String roomId, String userId) {
        if (!TextUtils.isEmpty(roomId) && !TextUtils.isEmpty(userId)) {
            memberChangedSubject.onNext(new Pair<>(roomId, userId));
        }
    }

    public Observable<Pair<String, String>> observeMemberAdded() {
        return memberAddedSubject.asObservable();
    }

    public Observable<Pair<String, String>> observeMemberChanged() {
        return memberChangedSubject.asObservable();
    }

    public Observable<String> observeRoomDismissed() {
        return dismissedSubject.asObservable();
    }
}
