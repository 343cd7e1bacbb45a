/*
 * On the open-tab event, makes sure the IM person menu has been loaded, then asks
 * ConfAccountManager for the current user's phone number. The menu loader is one static
 * SupportManager, shared by every instance and created on first use.
 */
package com.nd.video.receiveevent.impl;

import android.content.Context;

import com.nd.android.conf.user.ConfAccountManager;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.common.SupportManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.video.utils.DebugUtils;

/**
 * 打开选择对话页面
 */
public class ReceiveEvent_OpenTabActivity extends ReceiveEvent_Base {
	private static final String TAG = "ReceiveEvent_OpenTabActivity";
	private static final String EVENT_OPEN_TAB_ACTIVITY = "event_send_open_tab_activity";
	
	/**
	 * Created lazily by injectIMMenu and never cleared here; being static, it is shared by all
	 * instances.
	 */
	private static SupportManager mSupportManager;
	
	
	public ReceiveEvent_OpenTabActivity() {
		super(EVENT_OPEN_TAB_ACTIVITY, EVENT_OPEN_TAB_ACTIVITY, true);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	public static void getMyUserTelNo(final Context context) {
		// The context argument is unused; the request passes the telecom link's current uid, the
		// string "android" and null.
		ConfAccountManager.getUserTelNo(_SyncDocManager.instance.getTelecomLink().getCurrentUid(), "android", null);
	}
	
	/**
	 * 注入IM 的菜单
	 * 
	 * @param context
	 *            IM的Activity
	 * @param isUpdate
	 *            是否强制更新
	 */
	public static void injectIMMenu(Context context, boolean isUpdate) {
		DebugUtils.logd(TAG, TAG);
		if (context == null) {
			DebugUtils.loges(TAG, "injectIMMenu context is null , to do return");
			return;
		}
		if (mSupportManager == null) {
			DebugUtils.logd(TAG, "mSupportManager need create");
			mSupportManager = new SupportManager();
			mSupportManager.getPersonMenu(context);
		}

		// On a first call with isUpdate true, the menu is fetched twice: once on creation and
		// again after clearing.
		if (isUpdate) {
			mSupportManager.clearMenuData(context);
			mSupportManager.getPersonMenu(context);
		}
	}	
		
	@Override
	public MapScriptable onRecieveEvent(Context context, MapScriptable MapScriptable) {
		DebugUtils.logd(TAG, "onRecieveEvent");
		// With false, an already loaded menu is kept. A null context skips only the menu step; the
		// phone lookup still runs.
		injectIMMenu(context, false);
		getMyUserTelNo(context);
		return null;
	}
}
