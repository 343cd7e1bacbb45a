/*
 * Method names that NDHttpRequest.send accepts, compared ignoring case.
 */
package com.erp.common.util.net;

public class RequestMethod {
	public static final String GET = "GET";
	public static final String POST = "POST";
}
