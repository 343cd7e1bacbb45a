/*
 * Wraps one private SharedPreferences file, im_activity.cfg, behind a lazily created singleton.
 * The singleton offers typed getters, a key check, a remove and overloaded setValue writers.
 * getInstatce must be called with a Context before any instance method, because only the
 * constructor sets the preferences handle. Every write uses commit, which blocks the calling
 * thread until the change is written.
 */
package com.nd.sdf.activityui.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 用户sharepreference操作类
 * 
 */
public class ActAppSpUtil {
	
	public static final String TAG = ActAppSpUtil.class.getSimpleName();

	public static final String ACT_USER_LAT_STR = "ACT_USER_LAT_STR";
	public static final String ACT_USER_LON_STR = "ACT_USER_LON_STR";

	/** 配置文件名 */
	private static final String CONFIG_NAME = "im_activity.cfg";

	private static ActAppSpUtil mInstance;

	// 创建sharepreference底层操作对象
	private static SharedPreferences mSharePreferences;

	private ActAppSpUtil(Context cxt) {
		// The handle is static and is reassigned each time the constructor runs.
		mSharePreferences = cxt.getSharedPreferences(
				CONFIG_NAME, Context.MODE_PRIVATE);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Only the Context from the first call opens the file; later calls return the same instance
	 * and ignore their Context.
	 */
	public static ActAppSpUtil getInstatce(Context cxt) {
		if (mInstance == null) {
			mInstance = new ActAppSpUtil(cxt);
		}
		return mInstance;
	}

	/**
	 * 获得sharepreferce中数据，
	 * @param key  可以自己获取
	 * @param defValue
	 * @return
	 */
	public boolean getBoolean(String key, boolean defValue) {
		return mSharePreferences.getBoolean(key, defValue);
	}

	/**
	 * 获得sharepreferce中数据，
	 * @param key  可以自己获取
	 * @param defValue
	 * @return
	 */
	public int getInt(String key, int defValue) {
		return mSharePreferences.getInt(key, defValue);
	}

	/**
	 * 获得sharepreferce中数据，
	 * @param key  可以自己获取
	 * @param defValue
	 * @return
	 */
	public long getLong(String key, long defValue) {
		return mSharePreferences.getLong(key, defValue);
	}

	/**
	 * 获得sharepreferce中数据，
	 * @param key  可以自己获取
	 * @param defValue
	 * @return
	 */
	public String getString(String key, String defValue) {
		return mSharePreferences.getString(key, defValue);
	}

	/**
	 * 用户配置文件中是否有相应key
	 * @param key
	 * @return
	 */
	public boolean isContains(String key) {
		return mSharePreferences.contains(key);
	}

	/**
	 * 移除用户配置
	 * @param key
	 * @return
	 */
	public boolean removeCfgItem(String key) {
		// Returns commit's result: true if the removal was written to storage, false otherwise.
		return mSharePreferences.edit().remove(key).commit();
	}

	/**
	 * The overloads differ only in value type, which selects the typed put. Reading a value back
	 * needs the getter of the same type, because SharedPreferences throws ClassCastException on a
	 * type mismatch.
	 */
	public void setValue(String key, int values) {
		mSharePreferences.edit().putInt(key, values).commit();
	}

	public void setValue(String key, long values) {
		mSharePreferences.edit().putLong(key, values).commit();
	}

	/**
	 * 设置sharepreference中的数据
	 * @param key
	 * @param values
	 */
	public void setValue(String key, String values) {
		mSharePreferences.edit().putString(key, values).commit();
	}

	public void setValue(String key, boolean values) {
		mSharePreferences.edit().putBoolean(key, values).commit();
	}
}
