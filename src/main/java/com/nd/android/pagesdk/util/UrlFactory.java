/*
 * Builds a per-app base URL. It picks a host template by environment type and fills the template's
 * single %s slot with the app key.
 */
package com.nd.android.pagesdk.util;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

public class UrlFactory {
    private static final String BASE_DEV_URL = "http://%s.dev.internal.example/";
	private static final String BASE_DEBUG_URL = "http://%s.debug.internal.example/";
	private static final String BASE_AWS_URL = "http://%s.aws.cloud.example/";
	private static final String BASE_DYEJIA_URL = "http://%s.partner.example/";
	private static final String BASE_PRE_PRODUCT_URL = "http://%s.beta.service.example/";
	private static final String BASE_PRODUCT_URL = "http://%s.social.service.example/";

	public UrlFactory() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * SOCIAL and any type without its own case both use the product template. A null envInfo
	 * throws NullPointerException at the switch.
	 */
	public static String getUrl(String appKey, ProtocolConstant.ENV_TYPE envInfo) {
		String url = BASE_PRODUCT_URL;
		
		switch (envInfo) {
		case DEV:
			url = BASE_DEV_URL;
			break;
			
		case DEBUG:
			url = BASE_DEBUG_URL;
			break;
			
		case AWS:
			url = BASE_AWS_URL;
			break;
			
		case DYEJIA:
			url = BASE_DYEJIA_URL;
			break;
			
		case BETA:
			url = BASE_PRE_PRODUCT_URL;
			break;
			
		case SOCIAL:
			url = BASE_PRODUCT_URL;
			break;
			
		default:
			url = BASE_PRODUCT_URL;
			break;
		}
		
		url = String.format(url, appKey);
		return url;
	}
}
