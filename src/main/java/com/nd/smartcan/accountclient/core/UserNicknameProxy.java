package com.nd.smartcan.accountclient.core;

/**
 * Supplies the nick name that User.getNickName shows instead of the stored one.
 */
public interface UserNicknameProxy {
    String getNickName(User user);
}
