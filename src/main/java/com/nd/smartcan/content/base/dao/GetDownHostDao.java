/*
 * Talks to the content service over HTTP GET. getHost fetches from the configured ContentBaseUrl
 * plus "hosts" and maps the JSON body into a Host with the shared Jackson mapper. isHttpOk probes
 * an address and reports whether a request to it completed. Both go through the private get helper
 * and the one NetworkClientOkImpl created per instance.
 */
package com.nd.smartcan.content.base.dao;

import android.text.TextUtils;

import com.nd.android.smartcan.network.NetworkClient;
import com.nd.android.smartcan.network.NetworkClientOkImpl;
import com.nd.android.smartcan.network.NetworkRequest;
import com.nd.android.smartcan.network.exception.PerformException;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.base.bean.Host;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;

import org.apache.http.HttpResponse;

public class GetDownHostDao {
	private static final String TAG = GetDownHostDao.class.getSimpleName();

	private NetworkClient networkClient;

	public GetDownHostDao() {
		super();
		networkClient = new NetworkClientOkImpl();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private String get(String url) throws PerformException {

		NetworkRequest request = new NetworkRequest();
		request.resetUrl(url);
		// 0 表示 GET 请求
		request.method(0);

		HttpResponse is = networkClient.performRequest(request);
		return ClientResourceUtils.readFromInputStream(is);
	}

	/**
	 * Returns null when the body is empty, or when building the URL, sending the request or
	 * parsing the JSON throws; the exception is only logged.
	 */
	public final Host getHost() {

		String url, str;
		Logger.i(TAG, "get host ==============");
		try {
			url = getResourceUri();
			str = get(url);
			Logger.i(TAG, "get host, str=" + str);

			if (!TextUtils.isEmpty(str)) {
				return Json2Std.getObectMapper().readValue(str, Host.class);
			}
		} catch (Exception e) {
			Logger.e(TAG, "getHost\u51fa\u73b0\u5f02\u5e38,url:" + getResourceUri() + ",message:" + e.getMessage());
		}

		return null;
	}

	protected String getResourceUri() {

		// Joins with no separator, so the ContentBaseUrl argument must end with a slash: a base
		// ending in v1/ yields v1/hosts.
		return GlobalHttpConfig.getArgument("ContentBaseUrl") + "hosts";
	}

	/**
	 * 调用isHttpOk(host, true)
	 */
	public boolean isHttpOk(String host) {

		return isHttpOk(host, true);
	}

	/**
	 * 请求该地址，能正常返回则认为可用；isParseHost为true时先补全http://前缀和结尾的/
	 */
	public boolean isHttpOk(String host, boolean isParseHost) {

		boolean isHttpOk = false;
		if (!TextUtils.isEmpty(host)) {
			if (isParseHost) {
				if (!host.toLowerCase().startsWith("http://")) {
					host = "http://" + host;
				}

				if (!host.endsWith("/")) {
					host = host + "/";
				}
			}

			Logger.i(GetDownHostDao.class.getSimpleName(), "\u9a8c\u8bc1\u5f53\u524d\u57df\u540d\u662f\u5426\u53ef\u7528---------------" + host);
			try {
				String hostStr = get(host);
				Logger.i(GetDownHostDao.class.getSimpleName(), "\u9a8c\u8bc1\u7ed3\u679c---------------" + hostStr);
				// Any response that arrives without an exception counts as usable; the body
				// content is not inspected.
				isHttpOk = true;
			} catch (Exception e) {
				Logger.w(GetDownHostDao.class.getSimpleName(), "\u9a8c\u8bc1\u5931\u8d25" + e.getMessage());
			}

		}
		return isHttpOk;
	}
}
