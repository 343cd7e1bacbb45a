package com.nd.module_im.friend.list;

import com.nd.smartcan.accountclient.core.User;

import java.util.List;

/**
 * Loads a list of users and reports to a callback.
 */
public interface UserLoader {
    void init();

    void load();

    void cancel();

    interface LoadCallback {
        void onLoadStarted();

        void onLoadFinished();

        void onLoadFailed(String errMsg);

        void onUsersLoaded(List<User> users);
    }
}
