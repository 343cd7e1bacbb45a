/*
 * Hook that NDHttpRequest calls after each executed request; a non-null return replaces the
 * response, and null keeps it.
 */
package com.erp.common.util.net;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;

public interface  OnResponsedListener {
	public HttpResponse onResponsed(HttpClient client,HttpUriRequest request,HttpResponse response);
}
