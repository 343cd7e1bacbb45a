package com.nd.smartcan.core.security;

/**
 * Builds the MAC authorization value for a request.
 */
public interface ICalculateMACContent {

	String getMACContent(IRequestDelegate delegate, boolean force);
}
