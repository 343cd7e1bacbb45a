/*
 * Declares one accessor for the base URL string of a client configuration.
 */
package com.nd.hy.android.ele.evaluation.service.protocol;

public interface IClientConfig {
    String getBaseUrl();
}
