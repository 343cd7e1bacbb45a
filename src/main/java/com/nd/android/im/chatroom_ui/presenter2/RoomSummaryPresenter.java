/*
 * Loads and edits the summary text of an anonymous chat room. get fetches the full room and
 * RoomSummarySubscriber keeps it. modify writes the new summary into that kept room and sends the
 * whole room back. Both calls stop with a toast when offline and drop a request while the previous
 * one of the same kind is still running. modify does nothing until a get has succeeded.
 */
package com.nd.android.im.chatroom_ui.presenter2;

import android.content.Context;

import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.IChatRoomManager;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.android.im.chatroom_ui.R;
import com.nd.module_im.group.presenter.IGroupMessagePresenter;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.utils.NetWorkUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RoomSummaryPresenter implements IGroupMessagePresenter {
    private final IChatRoomManager chatRoomManager;
    /*package*/ IGroupMessagePresenter.View view;
    /*package*/ Context context;
    /*package*/ IChatRoom room;
    private String roomId;
    private Subscription getSubscription;
    private Subscription modifySubscription;

    public RoomSummaryPresenter(Context context, IGroupMessagePresenter.View view, String roomId) {
        this.context = context;
        this.view = view;
        this.roomId = roomId;
        chatRoomManager = ChatRoomManagerFactory.INSTANCE.getChatRoomManager(ChatRoomType.ANONYMOUS);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Has a side effect: when offline it also shows the connection-failure toast before returning
     * true.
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
        // Either subscription may still be null if its call never passed the network check.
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
        if (getSubscription == null || getSubscription.isUnsubscribed()) {
            // subscribeOn affects the whole chain wherever it is placed, so the request still runs
            // on the io scheduler and the reply arrives on the main thread.
            getSubscription = chatRoomManager.getChatRoomOperator().getChatRoomDetail(roomId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new RoomSummarySubscriber(this));
        }
    }

    @Override
    public void modify(String json) {
        if (hasNoNetwork()) {
            return;
        }
        // Needs a loaded room. Before the first successful get, or while a previous modify is in
        // flight, the call silently does nothing.
        if ((modifySubscription == null || modifySubscription.isUnsubscribed()) && room != null) {
            // The kept room is changed before the server answers. On failure
            // SummaryModifySubscriber calls get again to reload the server's copy.
            room.getRoomInfo().setSummary(json);
            modifySubscription = chatRoomManager.getChatRoomOperator()
                    .modifyChatRoom(room)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new SummaryModifySubscriber(this));
        }
    }
}
