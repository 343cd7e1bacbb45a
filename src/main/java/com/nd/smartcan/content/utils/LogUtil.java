/*
 * Assembles a diagnostic record for a failed network request and sends it through EventUtil.e
 * under the "appfactoryfile" label, tagged with this class's simple name. Both overloads fill the
 * same device and app fields from the context returned by AppContextUtils. Each nests url, header
 * and body in a "request" map and adds response and error. They differ in the time format, and in
 * whether they report a retry count or a failover count and hosts.
 */
package com.nd.smartcan.content.utils;

import com.nd.android.smartcan.datacollection.EventUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.DateUtil;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.commons.util.system.SystemInfoUtil;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.http.Header;

public class LogUtil {

	/**
	 * Millisecond-precision pattern, used only by the failover overload for its "time" field; the
	 * retry overload formats with DateUtil.NOW_TIME_SEC instead.
	 */
	private static final SimpleDateFormat LOG_SDF = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss,SSS");

	public LogUtil() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * 发送错误大数据
	 * 
	 * @param url 请求URL
	 * @param body 请求体
	 * @param header 请求头
	 * @param response 响应信息
	 * @param retryTimes 重试次数
	 * @param status 状态
	 * @param error 详细错误信息
	 * @param session 会话
	 */
	public static void sendErrorLog(String url, Object body,
			List<Header> header, Map<String, String> response, int retryTimes,
			String status, String error, UUID session){
		Map<String, Object> logMap = new HashMap<String, Object>();
		logMap.put("time", DateUtil.getDateString(DateUtil.NOW_TIME_SEC));
		logMap.put("ip", Tools.getHostIp()); // 请求Host IP地址
		// uid is always sent as an empty string, as are service_name and elapsed_time below, so
		// those keys are present even without values.
		logMap.put("uid", "");
		logMap.put("platform", SystemInfoUtil.getModel());
		logMap.put("app_name", SystemInfoUtil.getAppName(AppContextUtils.getContext()));
		logMap.put("app_version", SystemInfoUtil.getVersionCode(AppContextUtils.getContext()));
		logMap.put("service_name", "");
		logMap.put("elapsed_time", "");
		logMap.put("deviceId", Tools.getPhoneIMEIorESN(AppContextUtils.getContext()));
		logMap.put("network", SystemInfoUtil.getNetworkTypeName(AppContextUtils.getContext()));
		logMap.put("session", session);
		logMap.put("status", status);
		logMap.put("retry_times", retryTimes);
		Map<String, Object> req = new HashMap<String,Object>();
		req.put("url", url);
		req.put("header", header);
		// String.valueOf turns a null body into the text "null" and any other object into its
		// toString result, so the record holds text rather than the object itself.
		req.put("body", String.valueOf(body));
		logMap.put("request", req);
		// A null response leaves the "response" key out altogether instead of storing a null
		// value.
		if(response != null){
			logMap.put("response", response);
		}
		logMap.put("error", error);
		EventUtil.e(AppContextUtils.getContext(), "appfactoryfile", LogUtil.class.getSimpleName(), logMap);
	}
	
	/**
	 * Failover variant: records failoverTimes and, when non-null, failoverHosts in place of
	 * retry_times, takes the header as a map, and stamps time with LOG_SDF.
	 */
	public static void sendErrorLog(String url, Object body,
			Map<String, Object> header, Map<String, String> response,
			int failoverTimes, List failoverHosts, String status,
			String error, UUID session) {
		Map<String, Object> logMap = new HashMap<String, Object>();
		logMap.put("time", DateUtil.getDateString(LOG_SDF));
		logMap.put("ip", Tools.getHostIp()); // 请求Host IP地址
		logMap.put("uid", "");
		logMap.put("platform", SystemInfoUtil.getModel());
		logMap.put("app_name",
				SystemInfoUtil.getAppName(AppContextUtils.getContext()));
		logMap.put("app_version",
				SystemInfoUtil.getVersionCode(AppContextUtils.getContext()));
		logMap.put("service_name", "");
		logMap.put("elapsed_time", "");
		logMap.put("deviceId",
				Tools.getPhoneIMEIorESN(AppContextUtils.getContext()));
		logMap.put("network",
				SystemInfoUtil.getNetworkTypeName(AppContextUtils.getContext()));
		logMap.put("session", session);
		logMap.put("failover_times", failoverTimes);

		// As with response, a null host list omits the key.
		if (failoverHosts != null) {
			logMap.put("failover_hosts", failoverHosts);
		}

		logMap.put("status", status);

		Map<String, Object> req = new HashMap<String, Object>();
		req.put("url", url);
		req.put("header", header);
		req.put("body", String.valueOf(body));
		logMap.put("request", req);
		if (response != null) {
			logMap.put("response", response);
		}
		logMap.put("error", error);

		EventUtil.e(AppContextUtils.getContext(), "appfactoryfile",
				LogUtil.class.getSimpleName(), logMap);
	}
	
}
