/*
 * Single-method source of the base URL string used to set up the client.
 */
package com.nd.hy.android.sdp.qa.service.protocol;

public interface IClientConfig {
    String getBaseUrl();
}
