/*
 * Contract for a server environment: gateway host, service host and mock flag.
 */
package com.nd.hy.android.elearning.mystudy.request.config;

public interface BaseUrlPlatform {
    String getBaseServiceUrl();

    @Deprecated
    String getBaseUrl();

    boolean isMock();
}
