/*
 * Turns a DaoException into a user-facing string. A server error code is mapped to a string
 * resource named after the code with slashes replaced, and the out-of-service code shows the
 * server's own text. Without extra error info, the request status picks a network message.
 * Anything unmatched keeps the forum_common_fail default.
 */
package com.nd.schoollife.bussiness;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

import lib.dependency.nd.com.forumui.R;

/**
 * 错误提示信息
 */
public class ForumErrorMessages {

	/**
	 * 根据资源名获取string资源ID
	 * @param context 上下文
	 * @param errorCode errorCode
	 * @return string资源ID，未找到时为0
	 */
	public static int getStringResourceId(Context context, String errorCode) {
		int result = 0;

		// 错误码识别
		if (context != null && !TextUtils.isEmpty(errorCode)) {
			// getIdentifier returns 0 when no string resource has that name, which callers treat
			// as not found.
			result = context.getResources().getIdentifier(errorCode, "string", context.getPackageName());
		}

		return result;
	}

	public static String getErrorMessage(Context context, DaoException e) {
		return getErrorMessageByResId(context, e, R.string.forum_common_fail);
	}

	private static String getErrorMessageByResId(Context context, DaoException e, int defaultRes) {
		if (context == null) {
			// Without a context no resource can be read, so an empty string is returned.
			return "";
		}
		return resolveErrorMessage(context, e, context.getString(defaultRes));
	}

	private static String resolveErrorMessage(Context context, DaoException e, String defaultMessage) {
		if (e != null) {
			ExtraErrorInfo extra = e.getExtraErrorInfo();
			String TEXT_UNKNOW = context.getString(R.string.forum_unknow_err);
			if (extra != null) {
				String errorCode = extra.getCode();
				// Checked before the resource lookup, so this code never goes through the name
				// mapping.
				if ("FORUM/OUT_OF_SERVICE".equals(errorCode)) {
					// 服务停用，使用服务器返回的错误信息
					defaultMessage = extra.getMessage();
				} else if (!TextUtils.isEmpty(errorCode)) {
					// 将错误码转换为资源名，获取string中的对应文本
					int stringResourceId;
					// Examples: INTERACTION/LIKE_FAIL looks up FORUM_INTERACTION_LIKE_FAIL, while
					// FORUM/POST_NOT_FOUND looks up FORUM_POST_NOT_FOUND, with every slash turned
					// into an underscore.
					if(errorCode.startsWith("INTERACTION/")){
						stringResourceId = getStringResourceId(context, 
								errorCode.replace("INTERACTION/", "FORUM_INTERACTION_"));
					}else{
						stringResourceId = getStringResourceId(context,errorCode.replace("/", "_"));
					}
					if (stringResourceId != 0) {
						defaultMessage = context.getString(stringResourceId);
					}	else {
						// A code with no matching resource is still shown, appended to the
						// unknown-error text.
						defaultMessage = TEXT_UNKNOW + errorCode;
					}
				}
			} else {
				// 无扩展错误信息时，按waf状态码转换
				int code = e.getStatus().getCode();
				// Only four connector statuses are mapped; any other status, and a null exception,
				// leave the default message.
				if (code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED
						.getCode()) { // 网络连接错误
					defaultMessage = context
							.getString(R.string.waf_status_network_connection_failed);
				}else if (code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT
						.getCode()) { // 网络连接超时
					defaultMessage = context
							.getString(R.string.waf_status_network_connection_timeout);
				}else if (code == Status.CUSTOMIZE_CANCLE_BY_INTERCEPTOR.getCode()) { // 请求被拦截器中断
					defaultMessage = context
							.getString(R.string.waf_status_cancel_by_interceptor);
				}else if (code == Status.CONNECTOR_ERROR_UNKNOWN.getCode()) { 
					// 未知错误
					defaultMessage = context
							.getString(R.string.waf_status_unknown_error);
				}
			}
		}

		return defaultMessage;
	}
}
