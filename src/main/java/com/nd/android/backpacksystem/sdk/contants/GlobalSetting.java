/*
 * Static helpers and constants shared by the SDK. The logged-in user's uid and display name come
 * from UCManager's current user. The other fields are size, time and path constants, plus a
 * mutable flower counter.
 */
package com.nd.android.backpacksystem.sdk.contants;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;

/**
 *	全局配置参数
 */
public class GlobalSetting {

	/** 保存每天已获得花数 */
	public static int flowerLeft = 0;
	/**
	 * 路径分割符
	 */
	public static final String separatorChar = "/";

	private GlobalSetting(){
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 获取当前登录用户id
	 */
	public static long getCurrentUserUid() {
		// Returns 0 when there is no current user, or when that user has no user object.
		return ((UCManager.getInstance().getCurrentUser() != null) && (UCManager.getInstance().getCurrentUser().getUser() != null)) ? UCManager.getInstance().getCurrentUser().getUser().getUid() : 0;
	}

	/**
	 * 获取当前登录用户昵称
	 */
	public static String getCurrentUserNickname() {
		if (UCManager.getInstance().getCurrentUser() != null && UCManager.getInstance().getCurrentUser().getUser() != null) {
			String nickname = UCManager.getInstance().getCurrentUser().getUser().getNickName();
			if (!TextUtils.isEmpty(nickname)) {
				return nickname;
			}
		}
		// Falls back to the uid as text: "0" when nobody is logged in, or for example "12345" when
		// the nickname is empty.
		return getCurrentUserUid() + "";
	}

	/** 大尺寸头像最大宽度 */
	public static final int AVATAR_LARGE_SIZE = 640;
	/** 中等尺寸头像最大宽度 */
	public static final int AVATAR_MEDIUM_SIZE = 160;
	/** 默认头像列表头像最大宽度 */
	public static final int AVATAR_SMALL_SIZE = 80;

	/** 最大录音时长 2分钟 */
	public static final int MAX_RECORD_SECOND = 2 * 60;
}
