/*
 * Reads and writes SharedPreferences by file name and key, with the constants naming a guide file
 * and keys for guide flags and album ids. A null context or empty file name means no storage:
 * reads return the caller's default and writes do nothing. Writes use commit, so they are written
 * synchronously on the calling thread.
 */
package com.nd.module_cloudalbum.ui.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

public class GuidePrefs {
	public static String PREFS_NAME = "guide_info";
	public static String KEY_DEFAULT_ALBUM_GUIDE = "is_show_defaultalbum_guide";
	public static String KEY_NORMAL_ALBUM_GUIDE = "is_show_normalalbum_guide";
	public static String KEY_LAST_ALBUM_ID = "last_album_id";
	public static String KEY_PORTRAIT_ALBUM_ID_GUIDE = "get_portrait_album_id_guide";

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private static SharedPreferences getPrefs(Context context, String key) {
		if (context == null || TextUtils.isEmpty(key)) {
			return null;
		}
		return context.getSharedPreferences(key, Context.MODE_PRIVATE);
	}

	public static String getString2(Context context, String file,
			String key, String defValue) {
		// getPrefs runs twice, once to test for null and once to read; an unusable context or file
		// name falls back to defValue.
		return getPrefs(context, file) != null ? getPrefs(context, file)
				.getString(key, defValue) : defValue;
	}

	public static boolean getBoolean2(Context context, String file,
			String key, boolean defValue) {
		return getPrefs(context, file) != null ? getPrefs(context, file)
				.getBoolean(key, defValue) : defValue;
	}

	private static Editor getEditor(Context context, String key) {
		if (context == null || TextUtils.isEmpty(key)) {
			return null;
		}
		// This is reached only after the same checks getPrefs makes, so the inner call does not
		// return null here.
		return getPrefs(context, key).edit();
	}

	public static void putString(Context context,
			String file, String key, String value) {
		if (context == null) {
			return;
		}
		Editor editor = getEditor(context, file);
		if (editor == null) {
			return;
		}
		editor.putString(key, value);
		// The boolean result of commit is ignored, so a failed write goes unnoticed by callers.
		editor.commit();
	}

	public static void putBoolean(Context context,
			String file, String key, boolean value) {
		if (context == null) {
			return;
		}
		Editor editor = getEditor(context, file);
		if (editor == null) {
			return;
		}
		editor.putBoolean(key, value);
		editor.commit();
	}
}
