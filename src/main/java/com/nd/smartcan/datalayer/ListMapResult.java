/*
 * Holds an ordered list of records, each wrapping a field map, and reads them one at a time
 * through a position. The list is filled from a database Cursor, from a list of records or from a
 * list of maps, and addResult and addItem can grow it later. moveTo, next and fixPointer set the
 * position. The field getters, getPojo, resultDictionary and model read the record at that
 * position, with field names first mapped through the alias table. canLoadMore combines the
 * next-source flag and the page size and page number set by callers, and the makeDataLayer methods
 * wrap one record in a single-record data source.
 */
package com.nd.smartcan.datalayer;

import android.database.Cursor;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.database.DbHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.datalayer.interfaces.IActionInterface;
import com.nd.smartcan.datalayer.interfaces.IDataObject;
import com.nd.smartcan.datalayer.interfaces.IDataResult;
import com.nd.smartcan.datalayer.tools.PojoConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ListMapResult implements IDataResult {

	/**
	 * The record list; the list-taking constructor stores the caller's list itself, so later adds
	 * also change that list.
	 */
	protected List<IDataObject> mAllItems;
	protected Map<Integer, IDataObject> mAllItemIndex;

	// action field
	protected Map<String, String> mActionField;

	// alias
	protected Map<String, String> mAlias;

	/**
	 * canLoadMore reads this only once a page number other than -1 has been set.
	 */
	private boolean mCanLoadMoreInCurrentDs = false;

	// 当前dataresult和所有page
	protected int mPage = -1;

	/**
	 * A page size of 0 makes canLoadMore return false unless a next source exists.
	 */
	protected int mPageSize = 20;

	protected int mTotal = 0;

	protected boolean mHasNextSource = false;

	private static final String STRING_TYPE = "java.lang.String";

	/**
	 * 指向当前指针
	 */
	protected int mPointer = -1;

	protected String mJsConvertFile = null;

	protected Object mJsContext = null;

	protected Map<String, Object> mGlobal;

	/**
	 * Reads every remaining row from the cursor's current position, turning each into a map-backed
	 * record; the cursor is not closed here.
	 */
	public ListMapResult(Cursor cursor) {
		mAllItems = new ArrayList<IDataObject>();
		while (cursor.moveToNext()) {
			Map<String, Object> origin = DbHelper.getResultDictionary(cursor);
			IDataObject obj = new MapObject(origin);
			mAllItems.add(obj);
		}
		mPointer = -1;
	}

	public ListMapResult(List<IDataObject> objs) {
		mAllItems = objs;
		mPointer = -1;
	}

	/**
	 * The isNdServer flag is not read; each map becomes one record, in the same order.
	 */
	public ListMapResult(List<Map<String, Object>> objs, boolean isNdServer) {
		mAllItems = new ArrayList<IDataObject>();
		for (Map<String, Object> map : objs) {
			IDataObject obj = new MapObject(map);
			mAllItems.add(obj);
		}
		mPointer = -1;
	}

	public ListMapResult() {
		mAllItems = new ArrayList<IDataObject>();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public Map<String, Object> getGlobal() {
		return mGlobal;
	}

	public void setGlobal(Map<String, Object> mGlobal) {
		this.mGlobal = mGlobal;
	}

	public int count() {
		return mAllItems.size();
	}

	public String rawData() {
		return "";
	}

	public String nameForField(String i) {
		return "";
	}

	public List<IDataObject> allItems() {
		return mAllItems;
	}

	public boolean hasNextSource() {
		return mHasNextSource;
	}
	
	/**
	 * Checks run in order: a next source wins, then page size 0 means no more, then an unset page
	 * (mPage -1) means more, else the current-source flag decides. For example, page size 20, page
	 * 2 and the flag false give false.
	 */
	public boolean canLoadMore() {
		if(hasNextSource()) {
			return true;
		}else if(mPageSize==0) {
			return false;
		} else if(mPage==-1) {
			return true;
		} else {
			return canLoadMoreInCurrentDs();
		}		
	}
	
	

	public boolean canLoadMoreInCurrentDs() {
		return mCanLoadMoreInCurrentDs;
	}

	public void setCanLoadMoreInCurrentDs(boolean canLoadMore) {
		mCanLoadMoreInCurrentDs = canLoadMore;
	}

	public void setHasNextSource(boolean hasNextSource) {
		mHasNextSource = hasNextSource;
	}

	// ///////////////////////////////////////////////

	/**
	 * 结果转pojo
	 * 
	 * @return pojo
	 */
	public <T> T getPojo(Class<T> cls) {
		// Turns the starting position -1 into 0, so calling getPojo before next reads the first
		// record.
		fixPointer();
		T obj = null;
		IDataObject obje = itemAtIndex(mPointer);
		if (obje != null) {
			Map<String, Object> origin = obje.resultMap();
			// A String target gets the record's map written out as JSON text instead of a
			// converted object.
			if (cls != null && cls.getName().equals(STRING_TYPE)) {
				JSONObject jsonObject = new JSONObject(origin);
				obj = (T) jsonObject.toString();
			} else {
				T objp = PojoConverter.map2pojo(origin, cls);
				if (objp != null) {
					obj = objp;
				}
			}
		}
		return obj;
	}

	/**
	 * Null and the empty string both give defaultValue; any other value is parsed from its
	 * toString, so "12" gives 12.
	 */
	public int intForField(String i, int defaultValue) {
		Object value = objectForField(i);
		return (value != null && !value.equals("")) ? Integer.valueOf(value
				.toString()) : defaultValue;
	}

	public long longForField(String i, long defaultValue) {
		Object value = objectForField(i);
		return (value != null && !value.equals("")) ? Long.valueOf(value
				.toString()) : defaultValue;
	}

	public String stringForField(String i, String defaultValue) {

		Object value = objectForField(i);
		return (value != null ? value.toString() : defaultValue);
	}

	public String i18nStringForField(String i, String defaultValue) {
		return stringForField(i, defaultValue);
	}

	/**
	 * A position past the end gives null, as does a field missing from the record.
	 */
	public Object objectForField(String i) {
		String f = getField(i);
		return mPointer >= mAllItems.size() ? null : mAllItems.get(mPointer)
				.get(f) != null ? mAllItems.get(mPointer).get(f) : null;
	}

	/**
	 * Returns the alias mapped to the name, or the name itself when there is no alias table or no
	 * entry for it.
	 */
	protected String getField(String i) {
		// 找字段别名
		String f = i;
		if (mAlias != null) {
			String nk = mAlias.get(f);
			if (nk != null) {
				f = nk;
			}
		}
		return f;
	}

	/**
	 * 移动ptr
	 * 
	 * @param i
	 */
	public void moveTo(int i) {
		// Clamps the index into range: with 5 items, moveTo(9) lands on 4 and moveTo(-3) on 0;
		// with no items count()-1 is -1, which then becomes 0.
		if (i >= count()) {
			i = count() - 1;
		}
		mPointer = (i < 0) ? 0 : i;
	}

	/**
	 * From the starting position -1 the first call moves to 0, so a while(next()) loop visits each
	 * record once.
	 */
	public boolean next() {
		// 下一个
		if (mPointer + 1 < mAllItems.size()) {
			mPointer++;
			return true;
		} else {
			return false;
		}
	}

	public IActionInterface actionForField(String no, Object item) {
		return null;
	}

	public boolean isPointerAtBegin() {
		return (mPointer == -1) ? true : false;
	}

	public Map<String, Object> resultDictionary() {
		if (mPointer >= mAllItems.size() || mAllItems.isEmpty()) {
			return null;
		}
		IDataObject obj = mAllItems.get(mPointer);
		Map<String, Object> map = (obj == null) ? null : obj.resultMap();
		return map;
	}

	public void addResult(List<IDataObject> t) {
		mAllItems.addAll(t);
	}

	public void addItem(IDataObject t) {
		mAllItems.add(t);
	}

	/**
	 * Only the starting value -1 is changed; any other position is left as is.
	 */
	public void fixPointer() {
		if (mPointer == -1) {
			mPointer = 0;
		}
	}

	public IDataObject itemAtIndex(int i) {
		List<IDataObject> allItems = allItems();
		if (i >= 0 && i < allItems.size()) {
			IDataObject obj = allItems.get(i);
			return obj;
		}
		return null;
	}

	/**
	 * Uses the same -1 to 0 step as getPojo, then returns that record's map.
	 */
	public Map<String, Object> model() {
		fixPointer();
		return itemAtIndex(mPointer).resultMap();
	}

	/**
	 * 根据当前结果生成datalayer
	 * 
	 * @param name
	 *            datalayer中datasource名称
	 * @return datalayer
	 */
	public DataLayerBase makeDataLayerWithIndex(String name,int index) {
		ListMapDataSource ds = makeDataSourceWithIndex(index);
		DataLayerBase dl = new DataLayerBase();
		dl.addDataSource(name, ds);
		return dl;
	}

	public DataLayerBase makeDataLayerWithCurrentRecord(String name) {
		return makeDataLayerWithIndex(name, mPointer);
	}

	/**
	 * 根据当前记录生成datasource
	 * 
	 * @return ds datasource
	 */
	protected ListMapDataSource makeDataSourceWithCurrentRecord() {
		return makeDataSourceWithIndex(mPointer);
	}

	/**
	 * 根据指定索引的记录生成datasource
	 * 
	 * @return ds datasource
	 */
	protected ListMapDataSource makeDataSourceWithIndex(int index) {
		// An index out of range logs an error and returns null instead of a data source.
		IDataObject obj = itemAtIndex(index);
		ListMapDataSource ds = null;
		if (obj != null) {
			List<IDataObject> r = new ArrayList<IDataObject>();
			r.add(obj);
			ds = new ListMapDataSource(r);
			// The convert file and script context set on this result carry over to the new source;
			// the context carries over only when it has been set.
			ds.setJsConvertorFile(mJsConvertFile);
			if (mJsContext != null) {
				ds.setJsContext(mJsContext);
			}
			// Requests the first page at once with no completion callback before the source is
			// returned.
			ds.nextPageWithCompletion(null);
		} else {
			// 没数据
			Logger.e(getClass(), "No valid record to make datasource");
		}
		return ds;
	}

	public Map<String, String> actionField() {
		return mActionField;
	}

	public void setActionField(Map<String, String> actionField) {
		mActionField = actionField;
	}

	public void setAlias(Map<String, String> alias) {
		this.mAlias = alias;
	}

	public Map<String, String> alias() {
		return mAlias;
	}

	public final void setPage(int page) {
		mPage = page;
	}

	public final int getPage() {
		return mPage;
	}

	public final void setPageSize(int pageSize) {
		mPageSize = pageSize;
	}

	public int total() {
		return mTotal;
	}

	public void setTotal(int total) {
		mTotal = total;
	}

	public void setJsConvertFile(String jsFileInAsset) {
		mJsConvertFile = jsFileInAsset;
	}

	public void setJsContext(Object Context) {
		mJsContext = Context;
	}
}
