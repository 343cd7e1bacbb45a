/*
 * Holds one API name and whether it may be called. JsAccessControlImp keys each one by its owning
 * business name followed by the api.
 */
package com.nd.smartcan.appfactory.script.webkit.authorization;

import com.nd.sdp.imapp.fix.Hack;

public class AccessDetailBean {
	private String 	api;
	/**
	 * Defaults to false when the JSON leaves it out.
	 */
	private boolean permitted;

	public AccessDetailBean() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public String getApi() {
		return api;
	}

	public boolean isPermitted() {
		return permitted;
	}

	public void setApi(String api) {
		this.api = api;
	}

	public void setPermitted(boolean permitted) {
		this.permitted = permitted;
	}
	 
	@Override
	public String toString() {
		return "AccessDetailBean{"
				+ "api='" + api + '\''
				+ ", permitted=" + permitted
				+ '}';
	}
}
