package com.nd.smartcan.core.security;

import org.apache.http.Header;

import java.util.List;

/**
 * A request delegate that also shows the headers set so far.
 */
public interface IExtendedRequestDelegate extends IRequestDelegate {

	List<Header> getHeaders();
}
