package com.nd.hy.android.frame.protocol;

/** A server environment: where the e-learning gateway is. */
public interface IPlatform {

    String getBaseUrl();
}
