/*
 * Stores two per-user auto-sync switches in SharedPreferences behind a lazily created shared
 * instance. Until init runs, the setters do nothing and both getters return false.
 */
package com.nd.module_cloudalbum.sdk.sync.events;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.module_cloudalbum.ui.util.UserInfoUtil;
import com.nd.sdp.imapp.fix.Hack;

public class SyncSettings {
	private static SyncSettings instance;
	private SharedPreferences prefs;
	
	public SyncSettings() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public static SyncSettings getInstance() {
		if (instance == null) {
			instance = new SyncSettings();
		}
		return instance;
	}
	
	/**
	 * The file name joins a fixed prefix, the package name and the current user id, so each user
	 * has separate settings and a user switch needs another init call.
	 */
	public void init(Context context) {
		prefs = context.getSharedPreferences(
			"sync_setting_sp" 
			+ context.getPackageName() 
			+ UserInfoUtil.getCurrentUserId(), Context.MODE_PRIVATE);
	}
	
	/**开启/禁止自动同步*/
	public void setAutoSync(boolean enable) {
		if (prefs != null) {
			// commit writes the change synchronously before returning.
			prefs.edit().putBoolean("key_auto_sync", enable).commit();
		}
	}
	
	public void setAutoSyncAllowMobileNetwork(boolean enable) {
		if (prefs != null) {
			prefs.edit().putBoolean("key_auto_sync_allow_mobile_network", enable).commit();
		}
	}
	
	/**是否开启自动同步*/
	public boolean isAutoSync() {
		// Once initialised, auto sync is on unless turned off.
		return prefs != null ? prefs.getBoolean("key_auto_sync", true) : false;
	}
	
	public boolean isAutoSyncAllowMobileNetwork() {
		return prefs != null ? prefs.getBoolean("key_auto_sync_allow_mobile_network", false) : false;
	}
}
