/*
 * Pages through the chat room list for the subclass's room type and reports results to a
 * ChatRoomListCallback. Page 0 is a refresh; any other page is a load-more whose results pass
 * through JoinedRoomFilter. Each fetch runs on the io scheduler, and a RoomListSubscriber receives
 * the results on the main thread and reports back through the shared view. Refresh and load-more
 * subscriptions are tracked separately, so a refresh supersedes a pending load-more and a
 * load-more never starts while either one is active.
 */
package com.nd.android.im.chatroom_ui.hallnotice.impl;

import android.support.annotation.NonNull;

import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomCategory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_ui.hallnotice.ChatRoomPresenter;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 拉取聊天室列表，过滤添加过的聊天室
 * 没有过滤聊天室列表中重复的项，需要View类自行过滤
 */
public abstract class ChatRoomListPresenter2 implements ChatRoomPresenter {

    /**
     * Chooses which chat room manager the factory returns for every fetch; must not be null.
     */
    @NonNull
    protected abstract ChatRoomType getChatRoomType();

    ChatRoomListCallback view;

    ChatRoomListPresenter2(@NonNull ChatRoomListCallback view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private Subscription loadMoreSubscription;
    private Subscription refreshSubscription;

    /**
     * Example: page 0 asks for 21 rooms and skips the joined-room filter; page 3 asks for 20 rooms
     * and drops any that the view reports as joined.
     */
    private Subscription fetchRooms(int page, ChatRoomCategory category) {
        boolean isRefresh = page == 0;
        int count = isRefresh ? 20 + 1 : 20;// 刷新时多拉一条数据

        return ChatRoomManagerFactory.INSTANCE.getChatRoomManager(getChatRoomType()).
                getChatRoomOperator()
                .getChatRoomList(page, count, category)
                .map(new JoinedRoomFilter(this, isRefresh))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RoomListSubscriber(this, isRefresh));
    }

    /**
     * Package-private so RoomListSubscriber can clear the refresh slot when a result or an error
     * arrives.
     */
    final void unsubscribeRefresh() {
        if (RxJavaUtils.isSubscribed(refreshSubscription)) {
            refreshSubscription.unsubscribe();
            refreshSubscription = null;
        }
    }


    private void unsubscribeLoadMore() {
        if (RxJavaUtils.isSubscribed(loadMoreSubscription)) {
            loadMoreSubscription.unsubscribe();
            loadMoreSubscription = null;
        }
    }

    @Override
    public void refresh(ChatRoomCategory chatRoomCategory) {
        // A refresh makes any pending load-more page obsolete, so that request is cancelled first;
        // a second refresh while one is running is ignored.
        unsubscribeLoadMore();
        if (!RxJavaUtils.isSubscribed(refreshSubscription)) {
            refreshSubscription = fetchRooms(0, chatRoomCategory);
        }
    }

    @Override
    public boolean isRefreshing() {
        return RxJavaUtils.isSubscribed(refreshSubscription);
    }

    @Override
    public void cancelAll() {
        unsubscribeRefresh();
        unsubscribeLoadMore();
    }

    @Override
    public void loadMore(ChatRoomCategory chatRoomCategory) {
        if (RxJavaUtils.isSubscribed(refreshSubscription) || RxJavaUtils.isSubscribed(loadMoreSubscription)) {//正在刷新跳过
            return;
        }

        // Without a view the request falls back to page 0, which fetchRooms treats as a refresh.
        int page = view == null ? 0 : view.getPage();
        loadMoreSubscription = fetchRooms(page, chatRoomCategory);
    }
}
