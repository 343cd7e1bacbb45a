package com.nd.android.smartcan.network.base;

/**
 * Rewrites a request URL before it is sent; a null result blocks the request.
 */
public interface UrlConverter {

	String convertUrl(String url);
}
