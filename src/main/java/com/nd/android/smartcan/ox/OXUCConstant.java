package com.nd.android.smartcan.ox;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCEnv;

/**
 * OX uc based server global http config value 
 */
public final class OXUCConstant {

	private OXUCConstant() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public static final String UC_VORG_VERSION  = "v0.93/";

	public static final String HTTP_CONFIG_KEY_UC_INDIA_BASE_URL = "OXUCBaseUrl";
	public  static final String HTTP_CONFIG_VALUE_UC_INDIA_BASE_URL = "${" + HTTP_CONFIG_KEY_UC_INDIA_BASE_URL + "}";
	
	public static String getUcVORGServerUrl(UCEnv env) {
		// the same server is used for every environment
        return "http://uc-ox.beta.example/";
	}

}
