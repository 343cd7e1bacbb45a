package com.nd.android.pblsdk;

/**
 * Supplied by the host: service address and the current user and organisation.
 */
public interface IPBLConfig {
    String getPBLUrl();

    long getCurrentUid();

    long getCurrentOrgId();
}
