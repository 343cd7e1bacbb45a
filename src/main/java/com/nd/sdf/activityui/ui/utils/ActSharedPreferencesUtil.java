/*
 * Reads and writes strings in the private "sp_activity_attach" preferences file. One Editor is
 * created in the constructor and reused. putString and clear write synchronously with commit, and
 * putString returns whether the write succeeded. getString without a default returns an empty
 * string for missing keys.
 */
package com.nd.sdf.activityui.ui.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 保存缓存工具类
 * 
 */
public class ActSharedPreferencesUtil {
	private final String SP_NAME = "sp_activity_attach";
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;

	public ActSharedPreferencesUtil(Context context) {
		sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		editor = sp.edit();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void clear() {
		editor.clear();
		editor.commit();
	}

	public String getString(String key) {
		return sp.getString(key, "");
	}

	public String getString(String key, String defaultValue) {
		return sp.getString(key, defaultValue);
	}

	public boolean putString(String key, String value) {
		editor.putString(key, value);
		return editor.commit();

	}

}
