package com.nd.smartcan.core.security;

import com.nd.smartcan.core.restful.ResourceException;

/**
 * Called last before a request is sent, after every BeforeSendHandler.
 */
public interface IFinalBeforeSendHandler {

	void handle(IExtendedRequestDelegate delegate) throws ResourceException;
}
