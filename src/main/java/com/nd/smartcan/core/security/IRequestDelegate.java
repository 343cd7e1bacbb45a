package com.nd.smartcan.core.security;

/**
 * The view of an outgoing request that security handlers read and add headers to.
 * Methods are the codes of NetworkRequest: 0 GET, 1 POST, 2 PUT, 3 DELETE, 7 PATCH.
 */
public interface IRequestDelegate {

	String getHost();

	int getMethod();

	/** Path and query after the host. */
	String getURI();

	void setRequestHead(String name, String value);
}
