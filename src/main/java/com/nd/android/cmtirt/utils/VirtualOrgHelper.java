/*
 * Appends orgId and vorgId query parameters to an API path. It uses "?" or "&" depending on
 * whether a query already exists, and leaves the path unchanged when it is empty or when either id
 * is -1.
 */
package com.nd.android.cmtirt.utils;

import android.text.TextUtils;

public class VirtualOrgHelper {
	public static String addVirtualOrg(String path, long orgId, long vorgId) {
		if(TextUtils.isEmpty(path) || orgId == -1 || vorgId == -1) {
			return path;
		}
		// Delegates to the StringBuilder overload; the builder is a fresh copy, so the caller's
		// String is not affected.
		return addVirtualOrg(new StringBuilder(path), orgId, vorgId);
	}
	
	/**
	 * Unlike the String overload, this appends to the caller's builder in place and also returns
	 * the resulting text.
	 */
	public static String addVirtualOrg(StringBuilder apiPath, long orgId, long vorgId) {
		if(apiPath == null) {
			return null;
		}
		
		if(TextUtils.isEmpty(apiPath)|| orgId == -1 || vorgId == -1) {
			return apiPath.toString();
		}
		
		// Example: "/threads" with orgId 5, vorgId 7 becomes "/threads?orgId=5&vorgId=7";
		// "/threads?a=1" becomes "/threads?a=1&orgId=5&vorgId=7".
		if (apiPath.indexOf("?") == -1) {
			apiPath.append("?");
		}
		else {
			apiPath.append("&");
		}
		apiPath.append("orgId=").append(orgId).append("&vorgId=").append(vorgId);
		return apiPath.toString();
	}
}
