/*
 * Accessors for a response's body stream, status code, status message and character encoding.
 */
package com.erp.common.util.net;

import java.io.InputStream;

public interface IResponseInfo {

	public InputStream getInputStream();
	public int getStatusCode();
	public String getResponseMessage();
	public String getEncoding();
}
