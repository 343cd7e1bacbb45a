/*
 * Adds JSON handling on top of NDHttpRequest: request body objects are serialized to JSON with
 * JSONHelper, and response bodies are parsed into typed objects, lists, a JSONObject or a
 * JSONArray. Each method builds an optional body, sends it through the inherited send overload
 * that applies the default headers, and reads the response once through ResponsedResult.toString,
 * which also aborts the request. upload turns the server's reply into a number.
 */
package com.erp.common.util.net;

import android.text.TextUtils;
import android.util.Log;

import com.erp.common.util.JSONHelper;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.auth.AuthenticationException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONObject;

public class NDJSONRequest extends NDHttpRequest implements IEntityRequest  {

	private static final String TAG = "NDHttpRequest";

	public NDJSONRequest(Map<String, String> defaultHeader) {
		super(defaultHeader);
	}

	public NDJSONRequest(Map<String, String> defaultHeader, HttpClient client) {
		super(defaultHeader, client);
	}

	public NDJSONRequest(Map<String, String> defaultHeader, HttpClient client,
			String encoding) {
		super(defaultHeader, client, encoding);
	}

	/**
	 * A null content gives a null entity, so GET requests and bodiless POSTs can pass it straight
	 * through; a body is encoded as UTF-8 with an application/json content type.
	 */
	public StringEntity  getStringEntity(Object content) {
		StringEntity data = null;
		if (content != null) {
			try {
				String jsonString = JSONHelper.serialize(content);
					Log.i(TAG, jsonString);
					data = new StringEntity(jsonString, "UTF-8");
					data.setContentEncoding("UTF-8");
					data.setContentType("application/json");
			} catch (java.nio.charset.UnsupportedCharsetException e) {
				e.printStackTrace();
			}
		}
		return data;
	}

	@Override
	public <T> T sendForEntity(String strUrl, List<NameValuePair> params,
			Object content, String requestMethod,
			Class<T> clzz) throws Exception {
		
		StringEntity stringEntity = getStringEntity(content);
		    
			
			ResponsedResult responsedResult = send(strUrl, params, requestMethod, stringEntity);
			String responseString = responsedResult.toString();

			// An empty body maps to null instead of reaching the deserializer.
			return TextUtils.isEmpty(responseString) ? null : JSONHelper
					.deserialize(clzz, responseString);
		}

	@Override
	public <T> List<T> sendForEntityList(String strUrl, List<NameValuePair> params,
			Object content, String requestMethod, Class<T> clzz) throws Exception {
		 
		StringEntity data = getStringEntity(content);

		String responseString = send(strUrl, params, requestMethod, data)
		.toString();

		return TextUtils.isEmpty(responseString) ? null : JSONHelper
				.deserializeArray(clzz, responseString);
	}

	public JSONArray sendForJSONArray(String strUrl, List<NameValuePair> params,
			Object content, String requestMethod) throws Exception {
		StringEntity data = null;
		if (content != null) {
			// Built without the charset and content type that getStringEntity sets.
			data = new StringEntity(JSONHelper.serialize(content));
		}

		String responseString = send(strUrl, params, requestMethod, data)
		.toString();
		// Unlike sendForEntity, an empty reply is not mapped to null and goes straight to the
		// JSONArray parser.
		return new JSONArray(responseString);
	}

	public JSONObject sendForJSONObject(String strUrl, List<NameValuePair> params,
			Object content, String requestMethod) throws Exception {
		StringEntity data = null;
		if (content != null) {
			data = new StringEntity(JSONHelper.serialize(content));
		}

		String responseString = send(strUrl, params, requestMethod, data)
		.toString();
		// An empty reply goes straight to the JSONObject parser as well.
		return new JSONObject(responseString);
	}

	public long upload(String url, HttpParams uploadParams, File file,
			long startPosition, UploadProgressListener listener)
			throws ClientProtocolException, IOException, AuthenticationException {
		
		try {
			// The reply body is parsed as a decimal number; for example, "2048" returns 2048.
			return Long.parseLong(this
					.upload(url, uploadParams.toNameValuePairs(), file,
							startPosition, listener).toString());
		} catch (Exception e) {
			// Any failure, whether network or parsing, is logged and reported as -1, so the
			// declared exceptions never leave this method.
			Log.e(TAG, e.getStackTrace().toString());
			e.printStackTrace();
		}
		return -1;
	}

}
