/*
 * Stores and reads string values in one private SharedPreferences file that every caller shares.
 * Each static method opens that file again from the given Context, so the class itself holds no
 * state between calls.
 */
package com.nd.android.pagesdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.sdp.imapp.fix.Hack;

/**
 * SharedPreferenceUtil
 */
public class SharedPreferenceUtil {
	// 存放共享文件名
    private static final String SHARED_FILE_NAME = "pagesdk_shared_file";
    
    public static final String KEY_HEADER_URL = "header_url";

    public SharedPreferenceUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    /**
     * Returns the empty string, not null, when the key was never written or has been removed.
     */
    public static String getString(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_FILE_NAME, Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        // commit writes synchronously on the calling thread, so a getString right after this call
        // sees the new value.
        editor.commit();
    }
    
    public static void removeKey(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        // After removal, getString for this key falls back to the empty string.
        editor.commit();
    }
}
