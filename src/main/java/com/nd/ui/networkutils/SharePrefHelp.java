/*
 * Reads and writes single typed values in one private SharedPreferences file whose name is
 * SP_NAME. Each method opens that file from the Context it is given and does exactly one read or
 * one write. Writes use commit, which persists synchronously, so a call on the main thread waits
 * for the disk write. Getters return the caller's default when the key is absent. UP_MSG_ID and
 * UP_LOG_PATH are shared key names for callers to use.
 */
package com.nd.ui.networkutils;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 封装SharedPreferences方法类
 */
public class SharePrefHelp {
	private static String tag = SharePrefHelp.class.getSimpleName();

	public SharePrefHelp()
	{
        // 不会执行，仅保留对 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
	/**
	 * Every method opens this one file; renaming it leaves previously stored values behind in the
	 * old file.
	 */
	private static final String SP_NAME = "Volunteer_config";
	/**
	 * Public key names, so writers and readers of the upload state use the same strings.
	 */
	public static final String UP_MSG_ID = "up_msg_id";
	public static final String UP_LOG_PATH = "up_log_path";

    /**
     * 清除所有SharedPreferences数据
     */
    public static void clear(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // Removes every key in the file, including the ones stored under UP_MSG_ID and
        // UP_LOG_PATH.
        sp.edit().clear().commit();
    }

    /**
     * 获取Boolean数据
     */
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // A value stored under this key with a different type makes SharedPreferences throw
        // ClassCastException instead of returning the default; the same holds for every getter
        // here.
        return sp.getBoolean(key, defValue);
    }

    /**
     * 获取Float数据
     */
    public static float getFloat(Context context, String key, float defValue) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sp.getFloat(key, defValue);
    }

    /**
     * 获取Int数据
     */
    public static int getInt(Context context, String key, int defValue) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sp.getInt(key, defValue);
    }

    /**
     * 获取Long数据
     */
    public static long getLong(Context context, String key, long defValue) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sp.getLong(key, defValue);
    }

    /**
     * 获取String数据
     */
    public static String getString(Context context, String key, String defValue) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // Returns defValue, which may itself be null, when nothing is stored under the key.
        return sp.getString(key, defValue);
    }

    /**
     * 移除key对应的值
     */
    public static void removeKey(Context context,String key){
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Removing a key that was never stored is a no-op; commit still runs.
        editor.remove(key);
        editor.commit();
    }

    /**
     * 保存Boolean数据
     */
    public static void saveBoolean(Context context, String key, boolean value) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // The boolean result of commit is ignored, so a failed write is not reported to the
        // caller; the same pattern is used by all save methods.
        mSharedPreferences.edit().putBoolean(key, value).commit();
    }

    /**
     * 保存Float数据
     */
    public static void saveFloat(Context context, String key, float value) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        mSharedPreferences.edit().putFloat(key, value).commit();
    }

    /**
     * 保存Int数据
     */
    public static void saveInt(Context context, String key, int value) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        mSharedPreferences.edit().putInt(key, value).commit();
    }

    /**
     * 保存Long数据
     */
    public static void saveLong(Context context, String key, long value) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        mSharedPreferences.edit().putLong(key, value).commit();
    }

    /**
     * 保存String数据
     */
    public static void saveString(Context context, String key, String value) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // Passing a null value to putString removes the key, so a later getString returns the
        // caller's default.
        mSharedPreferences.edit().putString(key, value).commit();
    }
}
