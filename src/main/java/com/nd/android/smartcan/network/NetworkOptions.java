/*
 * Holds one global UrlConverter in a static field. Setting it affects every later request, and
 * NetworkClientImpl reads it on each connect to rewrite plain http URLs of requests that keep
 * optimizeDns on.
 */
package com.nd.android.smartcan.network;

import com.nd.android.smartcan.network.base.UrlConverter;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Options to configure the network stack.
 * 
 */
public class NetworkOptions {

	private static UrlConverter mConverter = null;

	public NetworkOptions() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 获取用于解析URL的转换器。
	 */
	public static UrlConverter getUrlConverter() {
		return mConverter;
	}

	/**
	 * 设置URL转换器，以解决URL的DNS。 任何网络请求，如果他们的URL协议是HTTP将通过转换器运行。
	 */
	public static void setUrlConverter(UrlConverter converter) {
		mConverter = converter;
	}

}
