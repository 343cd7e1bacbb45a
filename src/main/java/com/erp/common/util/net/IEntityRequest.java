/*
 * Contract for sending a request and mapping the response body to one typed object or a list of
 * them; NDJSONRequest implements it with JSON.
 */
package com.erp.common.util.net;

import java.util.List;

import org.apache.http.NameValuePair;

	public interface IEntityRequest {
		
		public <T> T sendForEntity(String strUrl, List<NameValuePair> params, Object content, String requestMethod, Class<T> clzz)throws Exception;

		public <T> List<T> sendForEntityList(String strUrl, List<NameValuePair> params, Object content, String requestMethod,
			Class<T> clzz) throws Exception ;
}
