/*
 * An in-memory key-value provider built from a non-empty map that it copies at construction. The
 * getters read values by key and convert them to numbers on demand. The two upDate methods write
 * changed values into the copy and report them through the inherited notifyChange, either one key
 * at a time or as one batch. onDestroy empties the data and the filter list.
 */
package com.nd.smartcan.appfactory.dataProvider;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 默认的 KvDataProviderBase
 */
public class DefaultKvDataProviderBase extends KvDataProviderBase {

	private HashMap<String, String> mData = null;

	private String mName = null;

	private ArrayList<String> mFilterList = null;

	/**
	 * KvDataProviderBase
	 * 
	 * @param name
	 *            name（java 包名规则）
	 * @param filterList
	 *            filter 列表
	 * @param map
	 *            key-value 对
	 */
	public DefaultKvDataProviderBase(String name, List<String> filterList,
			HashMap<String, String> map) {
		// 检测参数
		DataProviderUtils.checkParamValid(name, filterList);

		// A null or empty map is rejected, so a new provider always holds at least one entry.
		if (map == null || map.isEmpty()) {
			throw new IllegalStateException("data 没有值");
		}

		this.mName = name;

		if (filterList != null) {
			mFilterList = new ArrayList<String>(filterList);
		}

		// HashMap.clone copies the entries shallowly, but String keys and values are immutable, so
		// later changes to the caller's map do not reach mData.
		this.mData = ((HashMap<String, String>) map.clone());

		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public Float getFloat(String column) throws NumberFormatException {
		// For a missing key, null reaches Float.valueOf, which throws NullPointerException; a
		// non-numeric value throws NumberFormatException.
		return !TextUtils.isEmpty(column) && mData != null ? Float
				.valueOf(mData.get(column)) : null;
	}

	@Override
	public Integer getInt(String column) throws NumberFormatException {
		// For a missing key, Integer.valueOf(null) throws NumberFormatException, as does a
		// non-numeric value; getLong behaves the same with Long.valueOf.
		return !TextUtils.isEmpty(column) && mData != null ? Integer
				.valueOf(mData.get(column)) : null;
	}

	@Override
	public Long getLong(String column) throws NumberFormatException {
		return !TextUtils.isEmpty(column) && mData != null ? Long.valueOf(mData
				.get(column)) : null;
	}

	@Override
	public List<String> getProviderFilter() {
		return mFilterList != null ? (ArrayList<String>) mFilterList.clone()
				: null;
	}

	@Override
	public String getProviderName() {
		return mName;
	}

	@Override
	public String getString(String column) {
		// An empty key, a missing key and a key stored with a null value all return null.
		return !TextUtils.isEmpty(column) && mData != null ? mData.get(column)
				: null;
	}

	@Override
	public void onDestroy() {

		if (mData != null) {
			mData.clear();
		}

		if (mFilterList != null) {
			mFilterList.clear();
		}

		super.onDestroy();
	}

	/**
	 * 更新一条数据
	 * */
	@Override
	public void upDate(String column, String value) {

		// A null key changes nothing and sends no notification.
		if (column == null) {
			return;
		}

		String tmpValue = mData.get(column);

		/*
		 * 更新时，如果不需要新加或删除掉 key-value <bR> 那么就需要判断一下原始值是否为null 和 更新的值是否为null
		 */
		boolean needNotify = false;
		// Old "a" with new null, old null with new "b", and old "a" with new "b" each store the
		// value and notify once. Equal values, or both null, leave mData alone and send nothing. A
		// null value is stored under the key rather than removing it.
		if (value == null && tmpValue != null) {

			mData.put(column, value);
			needNotify = true;
		}
		// For old null and new "b", both this test and the next one match, but needNotify still
		// yields a single notification.
		if (value != null && tmpValue == null) {

			mData.put(column, value);
			needNotify = true;
		}

		/*
		 * 如果值不同，那么进行更新
		 */
		if (value != null && !value.equals(tmpValue)) {
			mData.put(column, value);
			needNotify = true;
		}

		if (needNotify) {
			notifyChange(column, value);
		}
	}

	/**
	 * 更新一批数据
	 * */
	@Override
	public void upDate(Map<String, String> map) {

		if (map == null || map.isEmpty()) {
			return;
		}

		// Changed pairs are collected, so one notifyChange carries the whole batch; the same three
		// rules as the single-key upDate decide what counts as a change.
		HashMap<String, String> updateMap = new HashMap<String, String>();

		String newValue = null;
		String oldValue = null;
		for (String column : map.keySet()) {

			newValue = map.get(column);
			oldValue = mData.get(column);

			/*
			 * 更新时，如果不需要新加或删除掉 key-value <bR> 那么就需要判断一下原始值是否为null 和 更新的值是否为null
			 */
			if (newValue == null && oldValue != null) {

				updateMap.put(column, newValue);
				mData.put(column, newValue);
			}
			if (newValue != null && oldValue == null) {

				updateMap.put(column, newValue);
				mData.put(column, newValue);
			}

			/*
			 * 如果值不同，那么进行更新
			 */
			if (newValue != null && !newValue.equals(oldValue)) {

				updateMap.put(column, newValue);
				mData.put(column, newValue);
			}
		}

		// When no value actually changed, no notification is sent.
		if (!updateMap.isEmpty()) {
			notifyChange(updateMap);
		}
	}
}
