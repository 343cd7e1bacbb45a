package com.nd.hy.android.problem.patterns.view.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharePreferences帮助类<br>
 * 此类非线程安全
 */
public class SPrefHelper {

	private SharedPreferences mSPref;
	private SharedPreferences.Editor mEditor;

	/**
	 * 构造函数
	 * 
	 * @param mContext
	 *            上下文
	 * @param prefName
	 *            存储文件名称
	 */
	public SPrefHelper(Context mContext, String prefName) {
		// MODE_PRIVATE keeps the file readable by this app only. Each prefName maps to a separate
		// file.
		mSPref = mContext.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		mEditor = mSPref.edit();
	}

	/**
	 * 清空当前文件中所有数据
	 */
	public void clear() {
		// Every write opens a new editor and commits it at once, so each call is its own
		// synchronous disk write and no earlier edits stay pending.
		mEditor = mSPref.edit();
		mEditor.clear();
		// commit blocks until written. Calling this on the main thread stalls the UI for the
		// length of the write.
		mEditor.commit();
	}

	/**
	 * 判断当前文件中是否包含某key值
	 * 
	 * @param key
	 *            关键字
	 * @return 是否包含
	 */
	public boolean contains(String key) {
		return mSPref.contains(key);
	}

	/**
	 * 获取当前文件存储的boolean值
	 * 
	 * @param key
	 *            关键字
	 * @return 返回值（如果当前key值对应的数据不存在,则返回false）
	 */
	public boolean getBoolean(String key) {
		return mSPref.getBoolean(key, false);
	}

	/**
	 * 获取当前文件存储的float值
	 * 
	 * @param key
	 *            关键字
	 * @return 返回值（如果当前key值对应的数据不存在,则返回0.0f）
	 */
	public float getFloat(String key) {
		return mSPref.getFloat(key, 0.0f);
	}

	/**
	 * 获取当前文件存储的int值
	 * 
	 * @param key
	 *            关键字
	 * @return 返回值（如果当前key值对应的数据不存在,则返回0）
	 */
	public int getInt(String key) {
		return mSPref.getInt(key, 0);
	}

	/**
	 * 获取当前文件存储的long值
	 * 
	 * @param key
	 *            关键字
	 * @return 返回值（如果当前key值对应的数据不存在,则返回0L）
	 */
	public long getLong(String key) {
		// Throws ClassCastException if the key was stored with a type other than long, for example
		// an int.
		return mSPref.getLong(key, 0L);
	}

	/**
	 * 获取当前文件存储的String值
	 * 
	 * @param key
	 *            关键字
	 * @return 返回值（如果当前key值对应的数据不存在,则返回null）
	 */
	public String getString(String key) {
		return mSPref.getString(key, null);
	}

	/**
	 * 存储float值
	 * 
	 * @param key
	 *            关键字
	 * @param value
	 *            值
	 */
	public void put(String key, float value) {
		mEditor = mSPref.edit();
		mEditor.putFloat(key, value);
		mEditor.commit();
	}

	/**
	 * 存储int值
	 * 
	 * @param key
	 *            关键字
	 * @param value
	 *            值
	 */
	public void put(String key, int value) {
		mEditor = mSPref.edit();
		mEditor.putInt(key, value);
		mEditor.commit();
	}

	/**
	 * 存储long值
	 * 
	 * @param key
	 *            关键字
	 * @param value
	 *            值
	 */
	public void put(String key, long value) {
		mEditor = mSPref.edit();
		mEditor.putLong(key, value);
		mEditor.commit();
	}

	/**
	 * 存储String值
	 * 
	 * @param key
	 *            关键字
	 * @param value
	 *            值
	 */
	public void put(String key, String value) {
		mEditor = mSPref.edit();
		mEditor.putString(key, value);
		mEditor.commit();
	}

	/**
	 * 存储boolean值
	 * 
	 * @param key
	 *            关键字
	 * @param value
	 *            值
	 */
	public void put(String key, boolean value) {
		mEditor = mSPref.edit();
		mEditor.putBoolean(key, value);
		mEditor.commit();
	}

	/**
	 * 删除指定key值的存储数据
	 * 
	 * @param key
	 *            关键字
	 */
	public void remove(String key) {
		mEditor = mSPref.edit();
		mEditor.remove(key);
		mEditor.commit();
	}

}
