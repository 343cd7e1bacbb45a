package com.nd.android.forum;

/**
 * What the host tells the forum SDK: its server address and the signed-in user.
 */
public interface IForumConfig {

    String getForumUrl();

    long getCurrentUid();
}
