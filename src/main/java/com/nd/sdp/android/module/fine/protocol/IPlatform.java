package com.nd.sdp.android.module.fine.protocol;

/**
 * The recommend server of an environment.
 */
public interface IPlatform {

    String getBaseUrl();
}
