/*
 * Keeps the gateway base URL in one static field that starts at the built-in default and can be
 * replaced at runtime.
 */
package com.nd.sdp.android.recom.sdk.config;

public class EleRecomSdkConfig {

	private static final String FORMAL_HOST_URL = "http://recommend-gateway.example";

	private static String hostUrl = FORMAL_HOST_URL;

	public static String getHostUrl() {
		return hostUrl;
	}

	public static void setHostUrl(String hostUrl) {
		EleRecomSdkConfig.hostUrl = hostUrl;
	}

}
