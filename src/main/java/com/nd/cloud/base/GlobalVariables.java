/*
 * Holds process-wide static settings: the organisation and user ids, and the host and path prefix
 * used to build server URLs. Setters overwrite what later getter calls return, so the host and
 * prefix should be set before module prefixes are built.
 */
package com.nd.cloud.base;

import com.nd.sdp.imapp.fix.Hack;

public class GlobalVariables {
	private static long mOrgId;
	private static long mUcId;
	
	private static final String DEFAULT_WEB_SERVER_PREFIX = "/api/cloudoffice/";
	private static String sDomainHost = "http://test-office.example";
	private static String sWebServerPrefix = DEFAULT_WEB_SERVER_PREFIX;
	
	public GlobalVariables() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public static String getDomainHost() {
		return sDomainHost;
	}
	/**
	 * Joins host, prefix, module and a trailing slash without adding separators. For module "crm"
	 * and the default prefix, the result is the host followed by /api/cloudoffice/crm/.
	 */
	public static String getModulePrefix(String module) {
		return getDomainHost() + sWebServerPrefix + module + "/";
	}
	public static long getOrgId() {
		return mOrgId;
	}
	public static long getUcId() {
		return mUcId;
	}
	public static String getWebServerPrefix() {
		return sWebServerPrefix;
	}
	public static void setDomainHost(String domainHost) {
		sDomainHost = domainHost;
	}
	public static void setOrgId(long orgId) {
		GlobalVariables.mOrgId = orgId;
	}
	public static void setUcId(long userId) {
		GlobalVariables.mUcId = userId;
	}
	public static void setWebServerPrefix(String prefix) {
		sWebServerPrefix = prefix;
	}
}
