/*
 * Collects the string identifiers for settings screens and user actions as static constants. Names
 * ending in _VIEW or _PAGE map to values ending in "_view" or "_page". The click actions map to
 * values beginning "social_setting_click". Every value starts with "social_setting_", so the
 * identifiers share one namespace.
 */
package com.nd.guide;

import com.nd.sdp.imapp.fix.Hack;

public class SettingConfig {
	/**
	 * 进入设置页面
	 */
	public static final String SETTING_GO_VIEW = "social_setting_view";
	
	/**
	 * 进入设置页面的组件页面
	 */
	public static final String SETTING_PAGE = "social_setting_main_page";
	/**
	 * 点击版本信息
	 */
	public static final String SETTING_RESUME_VERSION = "social_setting_clickResumeVersion";
	/**
	 * 回到淘新首页
	 */
	public static final String SETTING_GO_ME_HOME = "social_setting_clickMeHome";
	/**
	 * 账号安全
	 */
	public static final String SETTING_GO_ACCOUNT_SECURITY = "social_setting_clickAccountSecurity";

	
	/**
	 * Click on the comment settings entry.
	 */
	public static final String SETTING_GO_COMMENT_SET = "social_setting_clickCommentSetting";
	/**
	 * 更多应用
	 */
	public static final String SETTING_GO_APPBOX = "social_setting_clickMoreApp";
	/**
	 * 关于我们
	 */
	public static final String SETTING_ABOUT_US = "social_setting_clickAboutUs";
	/**
	 * 检查更新
	 */
	public static final String SETTING_UPDATE = "social_setting_clickUpdate";
	/**
	 * 退出登录
	 */
	public static final String SETTING_LOGOUT = "social_setting_clickLogout";

	/**
	 * 上传文件
	 */
	public static final String SETTING_UPLOAD_FILE = "social_setting_clickUploadFile";

	/**
	 * Click on clear cache.
	 */
	public static final String SETTING_CLEAR_CACHE = "social_setting_clickClearCache";

	/**
	 * Click on the language entry.
	 */
	public static final String SETTING_GO_LANGUAGE = "social_setting_clickLanguage";
	/**
	 * 进入多语言设置页面
	 */
	public static final String LANGUAGE_GO_VIEW = "social_setting_language_view";
	
	/**
	 * 进入多语言设置页面的组件页面
	 */
	public static final String LANGUAGE_PAGE = "social_setting_language_page";
	/**
	 * 简体中文
	 */
	public static final String LANGUAGE_SELECT_DEFINED = "social_setting_languageSelectDefined";
	/**
	 * 其它语言
	 */
	public static final String LANGUAGE_SELECT_OTHERS = "social_setting_languageSelectOthers";
	
	/**
	 * 简体中文
	 */
	public static final String SETTING_DEFINED = "social_setting_clickDefined";
	/**
	 * 进入版本介绍页面
	 */
	public static final String VERSION_RESUME_GO_VIEW = "social_setting_versionResume_view";
	
	/**
	 * 进入版本介绍页面的组件页面
	 */
	public static final String VERSION_RESUME_PAGE = "social_setting_versionResume_page";

	/**
	 * Click on change password.
	 */
	public static final String SETTING_CHANGE_PASSWORD = "social_setting_clickChangePassword";

	/**
	 * Every member is a static constant, so an instance holds no state.
	 */
	public SettingConfig() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
