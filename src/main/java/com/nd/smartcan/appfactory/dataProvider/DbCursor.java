/*
 * Adapts an Android Cursor to ICursor. Column values are read by name, and an unknown column or an
 * absent cursor yields null instead of an exception. Every method tolerates a null wrapped cursor,
 * returning 0, false or null. Reads act on the current row, so a caller moves the cursor first,
 * for example with moveToFirst, before using the getters or toMap.
 */
package com.nd.smartcan.appfactory.dataProvider;

import android.database.Cursor;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.dataProvider.outInterface.ICursor;

import java.util.HashMap;
import java.util.Map;

/**
 * 封装 db Cursor
 */
public class DbCursor implements ICursor {

	private Cursor mCursor = null;

	public DbCursor(Cursor cursor) {
		this.mCursor = cursor;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 获取column的index，-1 表示不存在
	 * @param column column名字
	 * @param cursor Cursor
	 */
	private int getIndex(String column, Cursor cursor) {

		if (TextUtils.isEmpty(column) || cursor == null) {
			return -1;
		}

		// Any negative index from getColumnIndex becomes -1, so callers only need to test index >=
		// 0.
		int index = cursor.getColumnIndex(column);
		index = (index < 0) ? -1 : index;

		return index;
	}

	@Override
	public void close() {

		// Checking isClosed first makes a second close() do nothing.
		if (mCursor != null && !mCursor.isClosed()) {
			mCursor.close();
		}
	}

	@Override
	public int getCount() {
		return mCursor != null ? mCursor.getCount() : 0;
	}

	@Override
	public Float getFloat(String column) {

		Float f = null;

		int index = getIndex(column, mCursor);
		if (index >= 0) {
			f = mCursor.getFloat(index);
		}

		return f;
	}

	@Override
	public Integer getInt(String column) {

		Integer i = null;

		int index = getIndex(column, mCursor);
		if (index >= 0) {
			i = mCursor.getInt(index);
		}

		return i;
	}

	@Override
	public Long getLong(String column) {

		Long l = null;

		int index = getIndex(column, mCursor);
		if (index >= 0) {
			l = mCursor.getLong(index);
		}

		return l;
	}

	@Override
	public String getString(String column) {

		String s = null;

		int index = getIndex(column, mCursor);
		if (index >= 0) {
			s = mCursor.getString(index);
		}

		return s;
	}

	/**
	 * 判断是否有下一条记录
	 */
	public boolean hasNext() {

		// Absent or empty cursors report no next row. Otherwise the result is whether the position
		// is not the last one: with three rows, positions -1, 0 and 1 give true and position 2
		// gives false.
		return mCursor == null || mCursor.getCount() == 0 ? false : !mCursor
				.isLast();

	}

	/**
	 * moveToFirst
	 * 
	 * @return 跳转是否成功
	 */
	public boolean moveToFirst() {

		return mCursor != null ? mCursor.moveToFirst() : false;

	}

	/**
	 * moveToLast
	 * 
	 * @return 跳转是否成功
	 */
	public boolean moveToLast() {

		return mCursor != null ? mCursor.moveToLast() : false;
	}

	/**
	 * moveToNext
	 */
	@Override
	public boolean moveToNext() {

		return mCursor != null ? mCursor.moveToNext() : false;
	}

	/**
	 * moveToPrevious
	 */
	public boolean moveToPrevious() {

		return mCursor != null ? mCursor.moveToPrevious() : false;
	}

	@Override
	public Map<String, String> toMap() {

		Map<String, String> map = null;

		// Null is returned for an absent or empty cursor. Otherwise the current row is copied,
		// with every column read as a string.
		if (mCursor != null && mCursor.getCount() > 0) {
			map = new HashMap<String, String>();

			for (String column : mCursor.getColumnNames()) {
				int index = mCursor.getColumnIndex(column);

				map.put(column, mCursor.getString(index));
			}
		}

		return map;
	}
}
