/*
 * BizJSONRequest calls this on 401 or 405 replies, and the response it returns replaces the
 * original.
 */
package com.erp.common.common;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;

public interface OnAuthrizationFailListener {
	HttpResponse OnAuthrizationFail(HttpClient httpClient,HttpUriRequest request,
			HttpResponse response);
}
