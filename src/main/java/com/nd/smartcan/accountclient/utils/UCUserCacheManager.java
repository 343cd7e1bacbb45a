/*
 * Looks up users by uid through three tiers: an in-memory map, the user DAO's local cache and a
 * server fetch. The single shared instance stores each user that either DAO lookup returns, so
 * later memory lookups for that uid succeed until removeUserInfoWithUid drops the entry.
 */
package com.nd.smartcan.accountclient.utils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.dao.UCDaoFactory;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * User details kept in memory, backed by the user DAO's local cache and the UC server.
 */
public final class UCUserCacheManager {
    private static final UCUserCacheManager INSTANCE = new UCUserCacheManager();
    /**
     * ConcurrentHashMap allows lookups and inserts from several threads; it rejects null values,
     * which is why remember skips a null user.
     */
    private final Map<Long, User> mUsers = new ConcurrentHashMap<Long, User>();

    private UCUserCacheManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static UCUserCacheManager getInstance() {
        return INSTANCE;
    }

    public User userInfoFromMemoryWithUid(long uid) {
        return mUsers.get(uid);
    }

    public User userInfoFromDBWithUid(long uid) throws DaoException {
        return remember(UCDaoFactory.getInstance().newUserDao().getUserDetailFromCache(uid, ""));
    }

    public User userInfoFromNetSyncWithUid(long uid) throws DaoException {
        return remember(UCDaoFactory.getInstance().newUserDao().get(uid, "", true));
    }

    /** Memory, then local cache, then server. Blocks: not for the UI thread. */
    public User userInfoSyncWithUid(long uid) throws DaoException {
        User user = userInfoFromMemoryWithUid(uid);
        if (user == null) {
            user = userInfoFromDBWithUid(uid);
        }
        // A null from the local cache falls through to the server; a DaoException from either DAO
        // call propagates to the caller.
        return user != null ? user : userInfoFromNetSyncWithUid(uid);
    }

    public void removeUserInfoWithUid(long uid) {
        mUsers.remove(uid);
    }

    private User remember(User user) {
        if (user != null) {
            mUsers.put(user.getUid(), user);
        }
        return user;
    }
}
