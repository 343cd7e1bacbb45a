package com.nd.module_im.friend.list;

import java.util.List;

/**
 * 黑名单: the blacklist of the current user, and the screen it reports to.
 */
public interface BlacklistModel {
    void init();

    void uninit();

    void loadBlacklist();

    void addToBlacklist(String target);

    void removeFromBlacklist(String target);

    boolean isBlacklisted(String userID);

    interface BlacklistView {
        void showBlacklist(List<String> blacklist);

        void onAddSucceeded(List<String> blacklist);

        void onAddFailed(Exception e);

        void onRemoveSucceeded(List<String> blacklist);

        void onRemoveFailed(Exception e);
    }
}
