package com.nd.smartcan.accountclient.dao;

import com.nd.smartcan.accountclient.CurrentUser;

/**
 * Where the signed-in user is kept between runs.
 */
public interface CurrentUserDao {
    CurrentUser get();

    void save(CurrentUser user);

    void delete(long accountId);
}
