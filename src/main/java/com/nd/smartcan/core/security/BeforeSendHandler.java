package com.nd.smartcan.core.security;

import com.nd.smartcan.core.restful.ResourceException;

/**
 * Called before each request is sent, e.g. to add the authorization header.
 */
public interface BeforeSendHandler {

	void handle(IRequestDelegate delegate) throws ResourceException;
}
