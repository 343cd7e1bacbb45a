/*
 * Static gateway for JSON HTTP calls, all sent through one shared NDJSONRequest held in request
 * and built from the shared defaultHeader map. Each send variant turns a null HttpParams into an
 * empty one, converts it to name-value pairs and delegates. Overloads with no body use
 * requestMethod; those with a body or entity always use POST. Only requests rebuilt by
 * clearHeader, setAuthrizationFailListener or setHeaderByUserInfo carry the hook that hands 401
 * and 405 replies to onAuthrizationFailListener, so that listener does nothing until one of those
 * calls has run.
 */
package com.erp.common.common;

import android.util.Log;

import com.erp.common.entity.UploadResult;
import com.erp.common.util.JSONHelper;
import com.erp.common.util.net.HttpParams;
import com.erp.common.util.net.NDHttpRequest;
import com.erp.common.util.net.NDJSONRequest;
import com.erp.common.util.net.OnResponsedListener;
import com.erp.common.util.net.UploadProgressListener;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthenticationException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONArray;
import org.json.JSONObject;

public class BizJSONRequest {
	private static final String TAG="BizJSONRequest";
	/**
	 * Read by the hook only when a response arrives; while it is null, auth failures are just
	 * logged and the original response is kept.
	 */
	private static OnAuthrizationFailListener onAuthrizationFailListener;
	/**
	 * Every rebuilt request is created from this map; setHeaderByUserInfo adds USERGUID and userId
	 * to it in place.
	 */
	private static Map<String, String> defaultHeader = initialHeader();
	/**
	 * Created without the 401/405 response hook; see intialNDJSONRequest.
	 */
	private static NDJSONRequest request = new NDJSONRequest(defaultHeader);
	/**
	 * It is never reassigned in this class, so the body-less overloads send GET.
	 */
	private static String requestMethod="GET";
	public BizJSONRequest() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	/**
	 * Rebuilds the request from the current defaultHeader, whose entries stay as they are, and so
	 * also attaches the 401/405 hook.
	 */
	public static void clearHeader(){
		request=intialNDJSONRequest();
	}
	public static NDHttpRequest getCurrentHttpRequest(){
		return request;
	}
	/**
	 * Returns the live map, so a caller's changes reach requests built afterwards.
	 */
	public static Map<String, String> getReqHeader() {
		return defaultHeader;
	}
	private static Map<String, String> initialHeader() {
		Map<String, String> header = new HashMap<String, String>();
		header.put("OSTYPE", "android");
		header.put("CompanyCode", "100");
		header.put("Nd-CompanyId", "100");
		return header;
	}
	/**
	 * Builds a fresh request from defaultHeader and installs a response listener. For 401 or 405
	 * it passes the client, request and response to onAuthrizationFailListener and returns the
	 * response that listener gives back; any other status returns the original response unchanged.
	 */
	protected static NDJSONRequest intialNDJSONRequest() {
		NDJSONRequest request = new NDJSONRequest(defaultHeader);
		
		request.setResponseListener(new OnResponsedListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public HttpResponse onResponsed(HttpClient httpClient,
					HttpUriRequest request, HttpResponse response) {
				HttpResponse result=response;
				int httpCode = response.getStatusLine().getStatusCode();
				String reasonPhrase = response.getStatusLine().getReasonPhrase();
				// Only these two codes count as an auth failure; a 403, for example, passes
				// straight through.
				if(httpCode==405||httpCode==401){
                    if (onAuthrizationFailListener!=null) {
                     result=   onAuthrizationFailListener.OnAuthrizationFail(httpClient, request, response);
					}
                    else {
                    	Log.d(TAG,"onAuthrizationFailListener 验证失败操作为null");
					}
				}
				return result;
			}
		});
		return request;
	}
	public static String send(String url, HttpParams params)
			throws Exception {
		if (params == null) {
			params = new HttpParams();
		}
		return request.send(url, params.toNameValuePairs(), requestMethod, null).toString();
	}

	public static String send(String url, HttpParams params, Object postEntity)
			throws Exception {
		if (params == null) {
			params = new HttpParams();
		}
		// getStringEntity turns postEntity into the body, and the call is POST whatever
		// requestMethod holds.
		return request
				.send(url, params.toNameValuePairs(), "POST", request.getStringEntity(postEntity))
				.toString();
	}

	public static <T> T sendForEntity(String url, HttpParams params, Class<T> clazz)
			throws Exception {
		if (params == null) {
			params = new HttpParams();
		}
		return request.sendForEntity(url, params.toNameValuePairs(), null,
				requestMethod, clazz);
	}

	public static <T> T sendForEntity(String url, HttpParams params,
			Object entity, Class<T> clazz) throws Exception {
		if (params == null) {
			params = new HttpParams();
		}
		return request.sendForEntity(url, params.toNameValuePairs(), entity,
				"POST", clazz);
	}

	public static <T> List<T> sendForEntityList(String url, HttpParams params,
			Class<T> clazz) throws Exception {
		if (params == null) {
			params = new HttpParams();
		}
		return request.sendForEntityList(url, params.toNameValuePairs(), null,
				requestMethod, clazz);
	}

	public static <T> List<T> sendForEntityList(String url, HttpParams params,
			Object entity, Class<T> clazz) throws Exception {
		if (params == null) {
			params = new HttpParams();
		}
		return request.sendForEntityList(url, params.toNameValuePairs(),
				entity, "POST", clazz);
	}

	public static JSONArray sendForJSONArray(String url, HttpParams params)
			throws Exception {
		if (params == null) {
			params = new HttpParams();
		}
		return request.sendForJSONArray(url, params.toNameValuePairs(), null,
				requestMethod);
	}

	public static JSONObject sendForJSONObject(String url, HttpParams params)
			throws Exception {
		if (params == null) {
			params = new HttpParams();
		}
		return request.sendForJSONObject(url, params.toNameValuePairs(), null,
				requestMethod);
	}

	public static void setAuthrizationFailListener(
			OnAuthrizationFailListener authrizationFailListener) {
		BizJSONRequest.onAuthrizationFailListener = authrizationFailListener;
		request = intialNDJSONRequest();
	}

	/**
	 * A null or empty userid becomes "0", while userGuid is stored as given. For example ("",
	 * "g1") gives userId "0" and USERGUID "g1". The request is then rebuilt from the updated map.
	 */
	public static void setHeaderByUserInfo(String userid,String userGuid){
		String defaultUserId="0";

		if (userid==null||userid.isEmpty()) {
			defaultUserId="0";
		}
		else {
			defaultUserId=userid;
		}
		defaultHeader.put("USERGUID", userGuid);
		defaultHeader.put("userId", defaultUserId);
		 request = intialNDJSONRequest();
	}
	/**
	 * Makes one upload attempt from startPosition, then parses the raw response as JSON and maps
	 * it to UploadResult. Any exception in that block, including one caused by null params, is
	 * caught and returns null instead of being thrown.
	 */
	public static UploadResult upload(String url, HttpParams params, File newFile, long startPosition,UploadProgressListener uploadProgressListener) throws ClientProtocolException, IOException, AuthenticationException{
		UploadResult info = null;
		try {
			JSONObject resultJson = new JSONObject(request.upload(url, params.toNameValuePairs(),newFile, startPosition, uploadProgressListener).toString());
			info = (UploadResult)JSONHelper.deserialize(UploadResult.class, resultJson.toString());
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
		}
		return info;
	}
	/**
	 * Resumable upload with retries. Each failed attempt resumes from the size the server
	 * reported, e.g. maxCount 3 gives at most 3 attempts. A null result from the inner upload
	 * counts as a failed attempt that resumes from the previous state; null is returned if none remain.
	 */
	public static UploadResult upload(String url, File targetFile,UploadResult uploadResult,int maxCount,UploadProgressListener uploadProgressListener) throws ClientProtocolException, IOException, AuthenticationException{
		// fileName always carries the absolute path. A previous result adds its newFilePath and
		// uploadSize, so the server can continue the same file.
		HttpParams params = new HttpParams();
		params.add("fileName", targetFile.getAbsolutePath());
		long startPosition = 0;
		if(uploadResult != null){
			startPosition = uploadResult.getUploadSize();
			params.add("newFilePath",uploadResult.getNewFilePath())
			.add("startPosition",Long.toString(startPosition));
		}
		UploadResult result = upload(url, params, targetFile, startPosition, uploadProgressListener);
		// A maxCount of 1 or less means no retry. Example: with maxCount 3, a first attempt that
		// fails and reports uploadSize 4096 leads to a retry with startPosition 4096 and maxCount
		// 2.
		if((result == null || !result.isIsSuccess()) && maxCount > 1){
			return upload(url, targetFile,result == null ? uploadResult : result,maxCount-1,uploadProgressListener);
		}
		return result;
	}
}
