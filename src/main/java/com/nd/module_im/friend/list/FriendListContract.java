package com.nd.module_im.friend.list;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.friend.Friend;

/**
 * 好友列表: the loader that a friend list screen drives, and the screen it reports to.
 */
public interface FriendListContract {

    /**
     * Starts loading and follows later changes.
     */
    void start();

    /**
     * Stops following changes and drops running loads.
     */
    void stop();

    void refresh();

    void release();

    interface FriendListView {
        void showLoading(boolean show);

        void showFriends(List<Friend> friends);

        void showError(Throwable e);
    }
}
