package com.nd.smartcan.core.restful;

/**
 * A request that can be stored in the pending queue and sent later.
 */
public interface IHttpClientInterface {

	String getFinalUrl();

	String getMethodString();

	String getPostFields();

	boolean isError();

	boolean sendRequest();

	void setMethod(String method);
}
