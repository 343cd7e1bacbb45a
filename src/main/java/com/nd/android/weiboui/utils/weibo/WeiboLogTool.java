/*
 * Thin logging wrapper that adds "weibo_log_" before each tag and passes the message to the
 * matching Logger level, e.g. tag "Feed" logs as "weibo_log_Feed".
 */
package com.nd.android.weiboui.utils.weibo;

import com.nd.smartcan.commons.util.logger.Logger;

public class WeiboLogTool {
	public static final String WEIBO_LOG_PREFIX = "weibo_log_";
	

	public static void d(String tag, String msg) {
		Logger.d(WEIBO_LOG_PREFIX+tag, msg);
	}

	public static void e(String tag, String msg) {
		Logger.e(WEIBO_LOG_PREFIX+tag, msg);
	}
	
	public static void i(String tag, String msg) {
		Logger.i(WEIBO_LOG_PREFIX+tag, msg);
	}
	
	public static void v(String tag, String msg) {
		Logger.v(WEIBO_LOG_PREFIX+tag, msg);
	}

	public static void w(String tag, String msg) {
		Logger.w(WEIBO_LOG_PREFIX+tag, msg);
	}
}
