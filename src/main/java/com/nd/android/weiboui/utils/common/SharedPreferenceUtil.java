/*
 * Static helpers that read, write and remove single values in named, app-private SharedPreferences
 * files. Each call opens the file by name through getSharedPreference, and writes get an editor
 * through getEditor and then commit synchronously. Most methods return "" or 0L, or do nothing,
 * when the context is null or the file name is empty; the int and boolean getters have no such
 * check and use the caller's default only for a missing key.
 */
package com.nd.android.weiboui.utils.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class SharedPreferenceUtil {

    /**
     * Returns null for a null context or empty name; the public callers test the same condition
     * first, so the editor they get back is used directly.
     */
    private static SharedPreferences.Editor getEditor(Context context, String preferenceName) {
        if (context == null || TextUtils.isEmpty(preferenceName))
            return null;
        return getSharedPreference(context, preferenceName).edit();
    }

    private static SharedPreferences getSharedPreference(Context context, String preferenceName) {
        if (context == null || TextUtils.isEmpty(preferenceName))
            return null;
        // MODE_PRIVATE keeps the file to this app, and the same name always opens the same file.
        return context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }

    public static String getStringPreference(Context context, String preferenceName, String keyName) {
        if (context == null || TextUtils.isEmpty(preferenceName))
            return "";
        // A missing key also reads as "", so callers cannot tell an absent value from a stored
        // empty string.
        return getSharedPreference(context, preferenceName).getString(keyName, "");
    }

    public static int getIntPreference(Context context, String preferenceName, String keyName, int defaultValue) {
        // No null or empty-name check here; defaultValue covers only a missing key.
        return getSharedPreference(context, preferenceName).getInt(keyName, defaultValue);
    }

    public static long getLongPreference(Context context, String preferenceName, String keyName) {
        if (context == null || TextUtils.isEmpty(preferenceName))
            return 0L;
        // A missing key reads as 0L, the same value returned for bad arguments.
        return getSharedPreference(context, preferenceName).getLong(keyName, 0L);
    }

    public static boolean getBooleanPreference(Context context, String preferenceName, String keyName, boolean defaultValue) {
        return getSharedPreference(context, preferenceName).getBoolean(keyName, defaultValue);
    }


    public static void removePreference(Context context, String preferenceName, String keyName) {
        if ((context == null) || (TextUtils.isEmpty(preferenceName))) {
            return;
        }
        SharedPreferences.Editor localEditor = getEditor(context, preferenceName);
        localEditor.remove(keyName);
        // commit writes to disk on the calling thread; its boolean success result is ignored.
        localEditor.commit();
    }

    public static void saveBooleanPreference(Context context, String preferenceName, String keyName, boolean value) {
        if ((context == null) || (TextUtils.isEmpty(preferenceName))) {
            return;
        }
        SharedPreferences.Editor localEditor = getEditor(context, preferenceName);
        localEditor.putBoolean(keyName, value);
        // Each save opens its own editor and commits one key, so saving several keys costs one
        // disk write each.
        localEditor.commit();
    }

    public static void saveIntPreference(Context context, String preferenceName, String keyName, int paramInt) {
        if ((context == null) || (TextUtils.isEmpty(preferenceName))) {
            return;
        }
        SharedPreferences.Editor localEditor = getEditor(context, preferenceName);
        localEditor.putInt(keyName, paramInt);
        localEditor.commit();
    }

    public static void saveLongPreference(Context context, String preferenceName, String keyName, long value) {
        if ((context == null) || (TextUtils.isEmpty(preferenceName))) {
            return;
        }
        SharedPreferences.Editor localEditor = getEditor(context, preferenceName);
        localEditor.putLong(keyName, value);
        localEditor.commit();
    }

    public static void saveStringPreference(Context context, String preferenceName, String keyName, String value) {
        if ((context == null) || (TextUtils.isEmpty(preferenceName))) {
            return;
        }
        SharedPreferences.Editor localEditor = getEditor(context, preferenceName);
        localEditor.putString(keyName, value);
        localEditor.commit();
    }
}
