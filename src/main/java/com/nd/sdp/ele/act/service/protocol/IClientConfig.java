/*
 * Supplies the base URL for a server client; getBaseUrl is its only member.
 */
package com.nd.sdp.ele.act.service.protocol;

public interface IClientConfig {

    String getBaseUrl();
}
