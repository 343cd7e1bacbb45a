package com.nd.smartcan.core.security;

import com.nd.smartcan.core.restful.ResourceException;

/**
 * Called when a request fails; returning 1 asks for the request to be sent again.
 */
public interface ErrorHandler {

	int handle(IRequestDelegate delegate, ResourceException exception);
}
