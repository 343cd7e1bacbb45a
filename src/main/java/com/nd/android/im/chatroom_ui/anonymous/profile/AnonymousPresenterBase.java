/*
 * Shared base for the anonymous-profile presenters. It keeps one RxJava Subscription for each
 * request kind: detail, nickname and avatar. It finds the anonymous user operator through the
 * chat-room manager for the room type that a subclass returns, and it supplies a transformer that
 * moves work off the main thread. Subclasses check isActive before starting a request of a kind,
 * and the subscribers call the matching cancel method once a result arrives, which frees that slot
 * for the next request.
 */
package com.nd.android.im.chatroom_ui.anonymous.profile;

import android.support.annotation.NonNull;

import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.api.IAnonymousUserOperator;
import com.nd.android.im.chatroom_ui.anonymous.AnonymousProfileContract;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscription;

abstract class AnonymousPresenterBase implements AnonymousProfileContract {
    /**
     * A null or unsubscribed value in any of these three fields means no request of that kind is
     * running.
     */
    Subscription detailSubscription;
    Subscription nickSubscription;
    Subscription avatarSubscription;
    protected AnonymousProfileView view;

    AnonymousPresenterBase(@NonNull AnonymousProfileView view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A null subscription counts as idle, so a request kind that has never run is treated as free.
     */
    boolean isActive(Subscription subscription) {
        return subscription != null && !subscription.isUnsubscribed();
    }

    /**
     * 获取房间类型，用于取得对应的聊天室管理器
     */
    @NonNull
    protected abstract ChatRoomType getRoomType();

    <T> Observable.Transformer<T, T> ioToMainTransformer() {
        // Returns a new transformer on every call; the cast to the generic type is unchecked.
        return new SchedulerTransformer2(this);
    }

    /**
     * The cast requires that the manager for getRoomType() return an IAnonymousUserOperator from
     * getChatRoomUserOperator.
     */
    IAnonymousUserOperator getUserOperator() {
        return (IAnonymousUserOperator) ChatRoomManagerFactory.INSTANCE
            .getChatRoomManager(getRoomType()).getChatRoomUserOperator();
    }

    /**
     * Unsubscribes and clears the slot so the next detail request can start; if the slot is
     * already idle it does nothing, so repeated calls do no harm.
     */
    void cancelDetailRequest() {
        if (isActive(detailSubscription)) {
            detailSubscription.unsubscribe();
            detailSubscription = null;
        }
    }

    void cancelNickRequest() {
        if (isActive(nickSubscription)) {
            nickSubscription.unsubscribe();
            nickSubscription = null;
        }
    }

    void cancelAvatarRequest() {
        if (isActive(avatarSubscription)) {
            avatarSubscription.unsubscribe();
            avatarSubscription = null;
        }
    }
}
