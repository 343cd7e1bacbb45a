/*
 * Supplies a single base URL string to whoever asks for it.
 */
package com.nd.ele.collection.service.protocol;

public interface IClientConfig {
    String getBaseUrl();
}
