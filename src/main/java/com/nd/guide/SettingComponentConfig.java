/*
 * Holds the settings page visibility switches and about-us values as static fields with built-in
 * defaults. initConfigs overwrites every field from the component config; a null config leaves the
 * current values as they are. SettingComponent.initPropertyConfig calls it on init and when the
 * language changes.
 */
package com.nd.guide;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

public class SettingComponentConfig {
	public static boolean sShowAccountSecurity = true;
	public static boolean sShowHomePage = true;
	/**
	 * Defaults to false, the same default initConfigs uses.
	 */
	public static boolean sShowTabConfig;
	public static boolean sShowCommonSetting = true;
	public static boolean sShowMoreApp = true;
	public static boolean sShowUploadLog = false;
	public static boolean sShowLanguage = true;
	public static boolean sShowChangePassword = false;
	public static boolean sShowClearCache = true;
	public static String sAboutUsText = null;
	public static String sAboutUsPageUrl = null;

	public SettingComponentConfig() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Each missing key takes the same default as the field's initializer.
	 */
	public static void initConfigs(IConfigBean config) {
		if (config != null) {
			sShowAccountSecurity = config.getPropertyBool("showAccountSecurity", true);
			sShowHomePage = config.getPropertyBool("showHomePage", true);
			// SettingComponent.getNewTabCount reads this same key directly from config.
			sShowTabConfig = config.getPropertyBool("showTabConfig", false);
			sShowCommonSetting = config.getPropertyBool("showCommonSetting", true);
			sShowMoreApp = config.getPropertyBool("showMoreApp", true);
			sShowUploadLog = config.getPropertyBool("showUploadLog", false);
			sShowLanguage = config.getPropertyBool("showLanguage", true);
			sShowChangePassword = config.getPropertyBool("showChangePassword", false);
			sShowClearCache = config.getPropertyBool("showClearCache", true);
			// Null when absent, the same as the initial value.
			sAboutUsText = config.getProperty("aboutUsText", null);
			sAboutUsPageUrl = config.getProperty("aboutUsPageUrl", null);
		}
	}

}
