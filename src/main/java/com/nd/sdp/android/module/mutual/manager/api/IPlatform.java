package com.nd.sdp.android.module.mutual.manager.api;

/**
 * The learning servers of an environment: the gateway and the older API host.
 */
public interface IPlatform {

    String getBaseUrl();

    String getOldBaseUrl();
}
