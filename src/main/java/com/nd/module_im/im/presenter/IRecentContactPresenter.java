/*
 * Drives the recent-conversation list: it loads conversations, listens to network and IM core
 * changes, and updates the view's SortedList. The view can batch updates, show progress and report
 * unread counts and connection state. Listener registration comes in pairs, each register call
 * having a matching unregister call.
 */
package com.nd.module_im.im.presenter;

import android.support.v7.util.SortedList;

import com.nd.module_im.im.chatlist.ChatItemContract;

import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;

public interface IRecentContactPresenter {
    void getConversations();

    void onDestroy();


    /**
     * 注册或反注册网络监听
     */
    void registerNetworkChangeListener();

    void unregisterNetworkChangeListener();

    /**
     * 监听IM核心库提供的消息变更情况
     */
    void registerImObserver();

    void unregisterImObserver();

    /**
     * 滑动到下一个未读会话
     */
    void scrollToNextUnreadMsg(int firstVisiblePosition, int itemCount, int lastPosition);


    /**
     * 暂停刷新
     */
    void holdRectContactUpdate(boolean holdRecentContactsInsert);

    /**
     * The list screen, whose getSortedList is the list the presenter fills.
     */
    public interface IView {
        void onNetworkChanged(boolean isConnected);

        void beginBatchedUpdates();

        void endBatchedUpdates();

        void setProgressVisible(boolean visible);

        SortedList<ChatItemContract> getSortedList();

        void scrollToPosition(int i);

        void onForceOffLine();

        void setUnReadCount(Integer integer);

        void smoothScrollToPosition(int position);

        void onIMConnectionStatusChanged(IMConnectionStatus imConnectionStatus);
    }
}
