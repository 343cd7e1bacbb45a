/*
 * Holds string keys for settings events, including the action CacheManager broadcasts after an
 * automatic cache clear; the private constructor prevents instances.
 */
package com.nd.ui.bean;

import com.nd.sdp.imapp.fix.Hack;

public final class SettingConst {
	// 清除更新缓存大小相关消息字串
	public static final String	EVENT_UPDATE_CACHE_TEXT				= "setting_event_update_cache_size_describe";

	// EVENT
	// 关于我们事件
	public static final String	EVENT_ON_ABOUT_US_CLICKED			= "event_on_about_us_clicked";

	// 设置 -- 退出登录 相关事件
	public static final String	EVENT_USER_LOGOUT					= "setting_event_user_logout";
	// 设置 -- 账号登录
	public static final String	EVENT_USER_LOGIN					= "setting_event_user_login";

	private SettingConst() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
