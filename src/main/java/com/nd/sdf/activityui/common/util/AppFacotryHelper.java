/*
 * Opens a user's personal page when an avatar is tapped, using the page address that
 * ActiveComponent.componentDataMap holds under "onClickActAvatar".
 */
package com.nd.sdf.activityui.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdf.activityui.ActiveComponent;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * AppFacotry帮助类
 * 
 */
public class AppFacotryHelper {

	public static final String TAG = AppFacotryHelper.class.getSimpleName();

	public AppFacotryHelper() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * 点击头像跳转到个人主页
	 * @param context
	 * @param uid
	 */
	public static final void goPage4OnClickAvata(Context context, String uid) {
		
		try {
			// Nothing happens before AppFactory is initialised. With uid "123" the target is the
			// configured address plus "?uid=123", while an empty uid opens it unchanged. Any
			// exception is printed and swallowed.
			if(AppFactory.instance().isInited()) {
				String url = ActiveComponent.componentDataMap.get("onClickActAvatar");
				if(!TextUtils.isEmpty(uid)) {
					url = url + "?uid=" + uid;
				}
				AppFactory.instance().goPage(context, url);
				ActLogUtil.d(TAG, url);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
