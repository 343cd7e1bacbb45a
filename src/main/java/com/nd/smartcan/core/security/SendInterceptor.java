package com.nd.smartcan.core.security;

/**
 * Consulted before each request while its status is on; true cancels the request.
 */
public interface SendInterceptor {

	boolean intercept();
}
