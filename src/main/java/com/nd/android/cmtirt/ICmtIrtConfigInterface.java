package com.nd.android.cmtirt;

/**
 * What the host tells the comment/interaction SDK: its server address and the signed-in user.
 */
public interface ICmtIrtConfigInterface {

    String getCmtIrtUrl();

    long getCurrentUid();
}
