/*
 * Builds error records as maps, serialises them to JSON and sends them both to the trace pipeline
 * as a middle event and to the Android log at error level. The detailed overload gathers response
 * headers, status and body from a ResourceException, the stack trace, and the request URL and
 * headers, then defers to the map overload, which adds device and app details from getSysInfo.
 */
package com.nd.android.smartcan.datacollection;

import android.content.Context;
import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.android.smartcan.network.exception.PerformException;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.commons.util.system.SystemInfoUtil;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;

/**
 * 记录事件
 */
public class EventUtil {
	private static final String TAG = "EventUtil";
	private static Map<String, Object> mSysInfo = null;

	public EventUtil() {
		// 不会执行，仅保留对 Hack 类的引用
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static void e(Context context, String traceName, String tag,
			String message) {

		Map<String, Object> map = new HashMap<String, Object>();
		// A plain message is wrapped in a map under msg so it takes the same path as structured
		// data.
		map.put("msg", message);

		e(context, traceName, tag, map);
	}

	public static void e(Context context, String traceName, String tag,
			Map<String, Object> map) {
		if (null != map) {

			Map<String, Object> data = new HashMap<String, Object>();
			data.put("sysInfo", getSysInfo(context));
			// Caller entries are added after sysInfo, so a caller key named sysInfo replaces the
			// device details.
			data.putAll(map);

			String logStr = mapToJsonStr(data);

			DataCollection.methodTracing(context, traceName, tag, logStr);
			
			// 同时输出到日志
			Log.e(tag, logStr);
		}
	}

	public static void e(Context context, String traceName,
			String tag, Map<String, Object> map, Exception ex,
			ClientResource resource) {

		Map<String, Object> data = new HashMap<String, Object>();

		if (null != ex) {
			if (ex instanceof ResourceException) {

				Map<String, Object> response = new HashMap<String, Object>();

				// Status and headers are only available when the cause is a PerformException
				// carrying an HTTP response; the body comes from the exception's extra error info.
				if (ex.getCause() != null
						&& ex.getCause() instanceof PerformException) {
					PerformException extraError = (PerformException) ex
							.getCause();
					HttpResponse perfromResponse = extraError.getResponse();

					if (perfromResponse != null) {
						response.put("header", Arrays.asList(perfromResponse
								.getAllHeaders()));
						response.put("status", perfromResponse.getStatusLine());
					}

				}
				ResourceException resourceEx = (ResourceException) ex;
				ExtraErrorInfo extraInfo = resourceEx.getExtraErrorInfo();
				if (extraInfo != null) {
					response.put("body", extraInfo.getJson());
				}

				data.put("response", response);
			}

			data.put("error", android.util.Log.getStackTraceString(ex));
		}

		if (resource != null) {
			Map<String, Object> request = new HashMap<String, Object>();

			request.put("url", resource.getURI());
			request.put("headers", resource.getHeader());

			data.put("request", request);
		}

		// Caller entries go in last and override response, error or request keys of the same name.
		if (null != map) {
			data.putAll(map);
		}

		e(context, traceName, tag, data);

		
	}

	/**
	 * Same header and body extraction as the detailed e overload, without the status line; any
	 * other exception yields an empty map.
	 */
	public static Map<String, Object> getResponseFormException(Exception ex) {

		Map<String, Object> response = new HashMap<String, Object>();

		if (ex != null && ex instanceof ResourceException) {

			if (ex.getCause() != null
					&& ex.getCause() instanceof PerformException) {
				PerformException extraError = (PerformException) ex.getCause();
				if (extraError.getResponse() != null) {
					response.put("header",
							Arrays.asList(extraError.getResponse()
									.getAllHeaders()));
				}
			}
			ResourceException resourceEx = (ResourceException) ex;
			ExtraErrorInfo extraInfo = resourceEx.getExtraErrorInfo();
			if (extraInfo != null) {
				response.put("body", extraInfo.getJson());
			}
		}

		return response;
	}
	
	public static Map<String, Object> getSysInfo(Context context) {

		// App and device details are collected once into a shared static map; if the first call
		// has a null context they stay absent, since later calls find the map already created.
		if (mSysInfo == null) {
			mSysInfo = new HashMap<String, Object>();

			if (context != null) {
				mSysInfo.put("appName", SystemInfoUtil.getAppName(context));
				mSysInfo.put("model", SystemInfoUtil.getModel());
				mSysInfo.put("deviceId", Tools.getPhoneIMEIorESN(context));
				mSysInfo.put("versionName", SystemInfoUtil.getVersionName(context));
				mSysInfo.put("versionCode", SystemInfoUtil.getVersionCode(context));

			}
		}

		// Language, IP and network state are refreshed on every call and written into the same
		// shared map that is returned.
		mSysInfo.put("defaultLanguage", SystemInfoUtil.getDefaultLanguage());
		mSysInfo.put("ip", Tools.getHostIp());
		
		if (context != null) {
			mSysInfo.put("network", SystemInfoUtil.getNetworkTypeName(context));
			mSysInfo.put("isNetworkAvailable", Tools.isNetworkAvailable(context));
		}
		
		

		return mSysInfo;
	}
	
	private static String mapToJsonStr(Map<String, Object> requestMap) {
		// Stays empty when serialisation throws, and that empty string is still posted and logged
		// by the caller.
		String html = "";

		try {
			html = Json2Std.getObectMapper().writeValueAsString(requestMap);
		} catch (JsonProcessingException e) {
			Log.e(TAG, e.getMessage());
		}

		return html;
	}
	
	public final static String TRACE_NAME = "appfactoryfile";
}
