/*
 * Declares user reads by id and realm, including batch and listener-based variants. It also covers
 * paged listing under a node or across an organization, keyword search scoped by organization,
 * node and filter, moving a user to a current node, and synchronizing an organization.
 */
package com.nd.smartcan.accountclient.dao;

import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * Reads users of the UC server, through a cache.
 */
public interface UserDao {
    User get(long userId, String realm) throws DaoException;

    User get(long userId, String realm, boolean forceRemote) throws DaoException;

    /**
     * The one lookup here that declares no DaoException.
     */
    User getUserDetailFromCache(long userId, String realm);

    List<User> getUserInfo(long[] userIds, String realm) throws DaoException;

    /**
     * Returns nothing; the user is delivered through the listener.
     */
    void getUserInfo(long userId, String realm, boolean forceRemote, IDataRetrieveListener<User> listener);

    List<User> list(long orgId, long nodeId, int pageSize, int page) throws DaoException;

    List<User> listAll(long orgId, int pageSize, int page, boolean forceRemote) throws DaoException;

    List<User> search(String keyword, int pageSize, int page) throws DaoException;

    List<User> search(String keyword, long orgId, long nodeId, int pageSize, int page) throws DaoException;

    List<User> search(String keyword, String filter, long orgId, long nodeId, int pageSize, int page)
            throws DaoException;

    User setCurrentNode(long userId, long orgId, long nodeId) throws DaoException;

    void triggerSynchronize(long orgId) throws DaoException;
}
