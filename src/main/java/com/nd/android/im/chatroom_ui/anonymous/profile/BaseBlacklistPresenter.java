/*
 * Runs blacklist requests for one chat room and reports them to a Listener2. Each request goes
 * through the user operator of the room manager picked by the subclass's getRoomType.
 * BlacklistLoadSubscriber or BlacklistRemoveSubscriber receives the result, calls cancelLoad or
 * cancelRemove, and then notifies the listener. One load and one removal may be pending at a time;
 * a second call of the same kind is ignored while one is subscribed.
 */
package com.nd.android.im.chatroom_ui.anonymous.profile;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.api.IChatRoomUserOperator;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.android.im.chatroom_ui.anonymous.BlacklistContract;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

abstract class BaseBlacklistPresenter implements BlacklistContract {
    /**
     * Protected so the subscriber classes can read it directly; a null listener silences every
     * callback.
     */
    protected BlacklistContract.Listener2 listener;

    private String chatRoomId;
    private Subscription loadSubscription;
    private Subscription removeSubscription;

    BaseBlacklistPresenter(@NonNull String chatRoomId, @NonNull BlacklistContract.Listener2 listener) {
        this.chatRoomId = chatRoomId;
        this.listener = listener;
        // never runs; only references the Hack class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    protected abstract ChatRoomType getRoomType();

    /**
     * Looked up on every request rather than cached.
     */
    private IChatRoomUserOperator getUserOperator() {
        return ChatRoomManagerFactory.INSTANCE.getChatRoomManager(getRoomType()).getChatRoomUserOperator();
    }

    /**
     * Unsubscribes and clears the pending load so the next loadBlacklist call is accepted; it does
     * nothing when no load is subscribed.
     */
    final void cancelLoad() {
        if (RxJavaUtils.isSubscribed(loadSubscription)) {
            loadSubscription.unsubscribe();
            loadSubscription = null;
        }
    }

    final void cancelRemove() {
        if (RxJavaUtils.isSubscribed(removeSubscription)) {
            removeSubscription.unsubscribe();
            removeSubscription = null;
        }
    }

    @Override
    public void loadBlacklist() {
        if (!RxJavaUtils.isSubscribed(loadSubscription)) {
            // Asks for the whole blacklist in one page: offset 0, count Integer.MAX_VALUE. Unlike
            // removal, no onLoading is sent here.
            loadSubscription = getUserOperator().getBlacklist(chatRoomId, 0, Integer.MAX_VALUE)
                    .compose(RxJavaUtils.<List<IChatUser>>applyDefaultSchedulers())
                    .subscribe(new BlacklistLoadSubscriber(this));
        }
    }

    @Override
    public void removeFromBlacklist(@NonNull IChatUser user) {
        // Ignored, with no listener callback, while a removal is pending or when the user's id is
        // empty.
        if (!RxJavaUtils.isSubscribed(removeSubscription) && !TextUtils.isEmpty(user.getId())) {
            if (listener != null) {
                listener.onLoading();
            }

            List<String> list = new ArrayList<>();
            list.add(user.getId());
            removeSubscription = getUserOperator().deleteBlacklist(chatRoomId, list)
                    .compose(RxJavaUtils.<List<Boolean>>applyDefaultSchedulers())
                    .subscribe(new BlacklistRemoveSubscriber(this, user));
        }
    }
}
