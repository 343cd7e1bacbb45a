/*
 * Lazily created singleton that wraps a SharedPreferences file named after the current account URI
 * and holds quick-reply and phone-privilege settings. On creation it seeds the quick-reply
 * language with the system language if none is stored. Each setter commits at once. clearInstance
 * drops the cached instance, so the next getInstance reopens the file for whatever account is
 * current then.
 */
package com.nd.module_im.common.singleton;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.sdp.imapp.fix.Hack;

public final class ImConfigStore {

	private Context context;
	private static ImConfigStore instance = null;

	public static String PREFIX = "IM_CONFIG_";
	public static String KEY_QUICK_REPLY_LANGUAGE = "DEFAULT_QUICK_REPLY_LANGUAGE";
	public static String KEY_QUICK_REPLY_INIT = "IM_CONFIG_KEY_QUICK_REPLY_INIT";
	public static String KEY_HAS_PHONE_PRIVILEGE = "IM_CONFIG_KEY_HAS_PHONE_PRIVILEGE";
	public static String KEY_PRIVILEGE_UPDATETIME = "IM_CONFIG_KEY_PRIVILEGE_UPDATETIME";
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	private String language;
	private String currentUri;

	private ImConfigStore() {
		context = IMGlobalVariable.getContext();
		// Without a context, prefs, editor and language stay null, and getInstance still caches
		// this instance until clearInstance is called.
		if (context == null) {
			// 仅引用Hack类，不会执行
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
			return;
		}
		currentUri = IMGlobalVariable.getCurrentUri();
		// For the account URI "123" the file is "IM_CONFIG_123", so each account keeps separate
		// settings.
		prefs = context.getSharedPreferences(PREFIX + currentUri,
				                                    Context.MODE_PRIVATE);
		editor = prefs.edit();

		// The language is cached in a field; getQuickReplyLanguage returns that field and does not
		// read the file again.
		language = prefs.getString(KEY_QUICK_REPLY_LANGUAGE, "");
		if (TextUtils.isEmpty(language)) {
			language = CommonUtils.getCurrSysLanguage();
			editor.putString(KEY_QUICK_REPLY_LANGUAGE, language);
			editor.commit();
		}

	}

	public static ImConfigStore getInstance() {
		if (null == instance) {
			instance = new ImConfigStore();
		}
		return instance;
	}

	public void setPrivilegeUpdateTime(long time) {
		editor.putLong(KEY_PRIVILEGE_UPDATETIME, time);
		editor.commit();
	}

	public void setQuickReplyLanguage(String language) {
		this.language = language;
		editor.putString(KEY_QUICK_REPLY_LANGUAGE, this.language);
		editor.commit();
	}

	public void setQuickReplyInit(boolean quickDefaultInit) {
		editor.putBoolean(KEY_QUICK_REPLY_INIT, quickDefaultInit);
		editor.commit();
	}

	public String getQuickReplyLanguage() {
		return this.language;
	}

	public void setHasPhonePrivilege(boolean hasPhonePrivilege) {
		editor.putBoolean(KEY_HAS_PHONE_PRIVILEGE, hasPhonePrivilege);
		editor.commit();
	}

	public void resetQuickReplyLanguage() {
		// Overwrites both the stored and the cached language with the current system language.
		setQuickReplyLanguage(CommonUtils.getCurrSysLanguage());
	}

	public boolean isQuickReplyInit() {
		return prefs.getBoolean(KEY_QUICK_REPLY_INIT, false);
	}

	public boolean hasPhonePrivilege() {
		return prefs.getBoolean(KEY_HAS_PHONE_PRIVILEGE, false);
	}

	public long getPrivilegeUpdateTime() {
		// Returns 0 when no update time has been saved.
		return prefs.getLong(KEY_PRIVILEGE_UPDATETIME, 0);
	}

	/**
	 * Clears the shared static reference even though it is an instance method.
	 */
	public void clearInstance() {
		instance = null;
	}

}
