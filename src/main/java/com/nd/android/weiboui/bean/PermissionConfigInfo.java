/*
 * Holds the current user's permission to post and manage, and whether official accounts are used.
 * It converts to and from a small JSON string kept in shared preferences under
 * "permission_config". Both reading and saving also set GlobalSetting.sPermissionConfig, so
 * loading one replaces the app-wide copy.
 */
package com.nd.android.weiboui.bean;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.android.weiboui.utils.weibo.WeiboSpHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.weibo.GlobalSetting;

import org.json.JSONException;
import org.json.JSONObject;

public class PermissionConfigInfo extends MicroblogBaseType {
	private static final long serialVersionUID = 1L;
	private static final String KEY_USE_OFFICIAL = "useOfficial";
	private static final String KEY_OPER_RIGHT = "operRight";
	public static final int OPER_RIGHT_NONE = 0;// 暂无权限，无发微博权限，无管理权限
	public static final int OPER_RIGHT_POST = 1;// 有发微博权限，无管理权限
	public static final int OPER_RIGHT_MANAGE = 2;// 有管理权限，不一定有发微博权限
	public static final int OPER_RIGHT_BOTH = 3;// 有发微博权限，同时有管理权限
	public int operRight;

	public boolean useOfficial;

	public PermissionConfigInfo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Returns null for an empty string or invalid JSON; missing keys default to 0
	 * (OPER_RIGHT_NONE) and false. A successful parse also replaces
	 * GlobalSetting.sPermissionConfig, even when a caller only wants to inspect the value.
	 */
	public static PermissionConfigInfo convertFromJsonStr(String jsonStr) {
		if (!TextUtils.isEmpty(jsonStr)) {
			try {
				JSONObject jsonObj = new JSONObject(jsonStr);
				PermissionConfigInfo info = new PermissionConfigInfo();
				info.operRight = jsonObj.optInt(KEY_OPER_RIGHT);
				info.useOfficial = jsonObj.optBoolean(KEY_USE_OFFICIAL);
				GlobalSetting.sPermissionConfig = info;
				return info;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public static PermissionConfigInfo getFromSharedPreference(Context context) {
		PermissionConfigInfo info = null;
		// Nothing is parsed when the stored string is empty, so the result is null and the global
		// setting keeps its old value.
		String jsonStr = WeiboSpHelper.getStringPreference(context,
				"permission_config", true);
		if (!TextUtils.isEmpty(jsonStr)) {
			info = convertFromJsonStr(jsonStr);
		}
		return info;
	}

	/**
	 * info must not be null, since toJsonString is called on it before anything is saved.
	 */
	public static void saveToSharedPreference(Context context,
			PermissionConfigInfo info) {
		WeiboSpHelper.saveStringPreference(context,
				"permission_config", true, info.toJsonString());
		GlobalSetting.sPermissionConfig = info;
	}

	/**
	 * Only codes 1 and 3 allow posting; for example, OPER_RIGHT_MANAGE (2) returns false, and so
	 * does any unlisted code.
	 */
	public boolean isHavePostWeiboPermission() {
		return (operRight == OPER_RIGHT_POST) || (operRight == OPER_RIGHT_BOTH);
	}

	/**
	 * Writes the same two keys that convertFromJsonStr reads, so a saved value loads back
	 * unchanged.
	 */
	public String toJsonString() {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put(KEY_OPER_RIGHT, operRight);
			jsonObj.put(KEY_USE_OFFICIAL, useOfficial);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObj.toString();
	}
}
