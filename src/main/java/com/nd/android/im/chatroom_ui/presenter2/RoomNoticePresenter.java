/*
 * Loads and publishes the notice of a chat room whose id is held as a long and sent as its decimal
 * string. get and modify each check the network first, showing a toast and stopping when there is
 * none. Each keeps its own Subscription so that only one request of each kind runs at a time. The
 * replies go to RoomNoticeSubscriber and RoomNoticePublishSubscriber.
 */
package com.nd.android.im.chatroom_ui.presenter2;

import android.content.Context;

import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.IChatRoomManager;
import com.nd.android.im.chatroom_ui.R;
import com.nd.module_im.group.presenter.IGroupMessagePresenter;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.utils.NetWorkUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RoomNoticePresenter implements IGroupMessagePresenter {
    private final IChatRoomManager chatRoomManager;
    /*package*/ IGroupMessagePresenter.View view;
    /*package*/ long roomId;
    /*package*/ Context context;
    /**
     * Set only while a get request is in flight or finished. A finished Rx subscription reports
     * unsubscribed, so get can then start a new one.
     */
    private Subscription getSubscription;
    private Subscription modifySubscription;

    public RoomNoticePresenter(Context mContext, IGroupMessagePresenter.View view, long roomId) {
        this.context = mContext;
        this.view = view;
        this.roomId = roomId;
        chatRoomManager = ChatRoomManagerFactory.INSTANCE.getChatRoomManager(ChatRoomType.ANONYMOUS);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Has a side effect: when offline it also shows the connection-failure toast, so callers only
     * need to return.
     */
    private boolean hasNoNetwork() {
        if (!NetWorkUtils.isNetworkAvaiable(context)) {
            view.toast(context.getResources().getString(R.string.im_chat_connect_failuer_toast));
            return true;
        }
        return false;
    }

    @Override
    public void cannelAll() {
        // Each subscription is checked separately because either may be null if its call was never
        // made or never got past the network check.
        if (getSubscription != null && !getSubscription.isUnsubscribed()) {
            getSubscription.unsubscribe();
        }
        if (modifySubscription != null && !modifySubscription.isUnsubscribed()) {
            modifySubscription.unsubscribe();
        }
    }

    @Override
    public void get() {
        if (hasNoNetwork()) {
            return;
        }
        // A get made while the previous one is still running is dropped rather than queued.
        if (getSubscription == null || getSubscription.isUnsubscribed()) {
            getSubscription = chatRoomManager.getChatRoomOperator()
                    .getNoticeList(String.valueOf(roomId), 0, 1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RoomNoticeSubscriber(this));
        }
    }

    @Override
    public void modify(String content) {
        if (hasNoNetwork()) {
            return;
        }
        // As with get, a second publish made while one is in flight is ignored.
        if (modifySubscription == null || modifySubscription.isUnsubscribed()) {
            modifySubscription = chatRoomManager.getChatRoomOperator()
                    .createNotice(String.valueOf(roomId), content)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RoomNoticePublishSubscriber(this));
        }
    }
}
