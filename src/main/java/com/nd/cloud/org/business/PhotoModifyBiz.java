/*
 * Sends account requests through the shared JsonHttpClient to actions under the PhotoModifyApi
 * module prefix: a password check by POST, and mobile-change and SMS requests by GET. Each method
 * builds its URL with getUrl, puts its arguments into a string map, and parses the reply as a
 * Boolean or an AbstractReq. The class keeps no state, and IOException from the client passes to
 * the caller.
 */
package com.nd.cloud.org.business;

import com.nd.cloud.base.GlobalVariables;
import com.nd.cloud.base.http.JsonHttpClient;
import com.nd.cloud.org.entity.AbstractReq;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class PhotoModifyBiz {

	public PhotoModifyBiz() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Sends the password as a POST field and returns the Boolean parsed from the reply.
	 */
	public static boolean CheckPassword(String password) throws IOException {
		String url = getUrl("CheckPassword");
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("password", password);
		
		return JsonHttpClient.getInstance().post(url, params, null, Boolean.class);
	}
	
	/**
	 * HTTP GET
	 * @throws IOException 
	 */
	public static boolean ModifyMobile(String newMobile, String mobileCode) throws IOException {
		// Calls the same UpdateMobile action with the same two parameters as UpdateMobile, but
		// reads the reply as a Boolean instead of an AbstractReq.
		String url = getUrl("UpdateMobile");
		
		Map<String, String> getdata = new HashMap<String, String>();
		getdata.put("newMobile", newMobile);
		getdata.put("mobileCode", mobileCode);

		return JsonHttpClient.getInstance().get(url, getdata, Boolean.class);
	}
	
	/**
	 * HTTP get
	 * @throws IOException 
	 */
	public static AbstractReq SendSmsesNew(String newMobile) throws IOException {
		// Only the new number is sent; the reply is returned as an AbstractReq.
		String url = getUrl("SendSmsesNew");
		
		Map<String, String> getdata = new HashMap<String, String>();
		getdata.put("newMobile", newMobile);
		
		return JsonHttpClient.getInstance().get(url, getdata, AbstractReq.class);
	}
	
	/**
	 * @deprecated
	 * HTTP GET
	 * @throws IOException 
	 */
	@Deprecated
	public static AbstractReq UpdateMobile(String newMobile, String mobileCode) throws IOException {
		String url = getUrl("UpdateMobile");
		
		Map<String, String> getdata = new HashMap<String, String>();
		getdata.put("newMobile", newMobile);
		getdata.put("mobileCode", mobileCode);

		return JsonHttpClient.getInstance().get(url, getdata, AbstractReq.class);
	}
	
	/**
	 * HTTP GET
	 * @throws IOException 
	 */
	public static AbstractReq UpdateMobileNew(String newMobile, String mobileCode) throws IOException {
		// Same parameters as UpdateMobile, but sent to the UpdateMobileNew action.
		String url = getUrl("UpdateMobileNew");
		
		Map<String, String> getdata = new HashMap<String, String>();
		getdata.put("newMobile", newMobile);
		getdata.put("mobileCode", mobileCode);

		return JsonHttpClient.getInstance().get(url, getdata, AbstractReq.class);
	}
	
	/**
	 * Example: the action "UpdateMobile" becomes the PhotoModifyApi prefix followed by
	 * "UpdateMobile.ashx".
	 */
	private static final String getUrl(String action) {
		String url = GlobalVariables.getModulePrefix("PhotoModifyApi") + action + ".ashx";
		return url;
	}
}
