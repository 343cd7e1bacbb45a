package com.nd.android.weibo;

/**
 * What the host tells the microblog SDK: the signed-in user and its server address.
 */
public interface IMicroblogConfigInterface {

    long getCurrentUid();

    String getMicroblogUrl();
}
