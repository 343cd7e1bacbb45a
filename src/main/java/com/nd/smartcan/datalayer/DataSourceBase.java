/*
 * Shared state and default behaviour for paged data sources: the current page result, a result
 * accumulated across pages, the page counters, bound arguments, and a raw definition whose ${name}
 * placeholders can be filled in. Subclasses fetch a page into mResult and pass it to
 * addToAllResult, which adds its items and copies its paging metadata; result() then returns that
 * accumulated result.
 */
package com.nd.smartcan.datalayer;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.datalayer.interfaces.IDataObject;
import com.nd.smartcan.datalayer.interfaces.IDataResult;
import com.nd.smartcan.datalayer.interfaces.IDataSource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class DataSourceBase implements IDataSource {
	protected IDataResult mResult;
	/**
	 * -1 means no page has been fetched yet; reset restores it, and CombineDataSource checks for
	 * it.
	 */
	protected int mPage = -1;
	protected int mPageSize = 100;
	protected Map<String, String> mAlias;
	protected Map<String, Object> mBindParam;
	protected Map<String, Object> mRawDefine;
	protected IDataResult mAllResult;
	private IDataResult mListMapResult;
	protected int mLastPageCondition;
	protected Map<String, String> mActionField;
	protected boolean mHaveNextPage;
    protected boolean mHasNextSource = false;// Whether has next source in cache or combine data source
    protected Object mJsContext = null;
    protected String mJsConvertFile = null;// JS file to convert data
    
	public DataSourceBase() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Needs both mResult and mAllResult to exist; each row is wrapped once and the same object is
	 * added to both.
	 */
	public void addResult(List<Map<String, Object>> data) {
		for (Map<String, Object> d : data) {
			IDataObject obj = new MapObject(d);
			mResult.addItem(obj);
			mAllResult.addItem(obj);
		}
	}

	@Override
	public void addToAllResult(IDataResult result) {
		// Created lazily from the no-argument constructor of the incoming result's class, so the
		// accumulation has the same type. A failure is only logged.
		if (mAllResult == null) {
            try {
                mAllResult = result.getClass().newInstance();
            } catch (InstantiationException e) {
                Logger.w(getClass(), ""+e.getMessage());
            } catch (IllegalAccessException e) {
                Logger.w(getClass(), ""+e.getMessage());
            }
		}
			
		// Items are added, but the metadata below is overwritten each time, so page, total and
		// source flags reflect the latest page.
		List<IDataObject> items = result.allItems();
		mAllResult.addResult(items);
		mAllResult.setTotal(result.total());
		mAllResult.setPage(result.getPage());
		mAllResult.setPageSize(mPageSize);
		mAllResult.setHasNextSource(result.hasNextSource());
		mAllResult.setCanLoadMoreInCurrentDs(result.canLoadMoreInCurrentDs());
		mAllResult.setAlias(mAlias);
		mAllResult.setActionField(mActionField);
		mAllResult.setJsConvertFile(mJsConvertFile);
		mAllResult.setGlobal(result.getGlobal());
		// The JS context is only replaced when one is set, so an earlier value survives a null
		// here.
		if (mJsContext != null)
			mAllResult.setJsContext(mJsContext);
	}

	/**
	 * The next addToAllResult then starts a new accumulation.
	 */
	protected void clearAllResult() {
		mAllResult = null;
	}

	@Override
	public IDataResult allResult() {
		// Never returns null; with nothing accumulated it returns a new empty ListMapResult.
		return mAllResult == null ? new ListMapResult() : mAllResult;
	}

	@Override
	public void applyParam(Map<String, Object> param) {
		if (param == null)
			return;
		Set<String> key = param.keySet();
		for (String k : key) {
			bindArgument(k, param.get(k));
		}
	}

	@Override
	public void bindArgument(String param, Object value) {
		if (mBindParam == null) {
			mBindParam = new HashMap<String, Object>();
		}
		// Stores the key in placeholder form, e.g. "uid" becomes "${uid}".
		mBindParam.put(String.format("${%1$s}", param), value);
	}

	@Override
	public void bindData(Map<String, String> maps, String... fields) {

		if (fields == null || maps == null)
			return;

		// Matches placeholders whose name is word characters only: letters, digits and underscore.
		Pattern varsPatern = Pattern.compile("\\$\\{(\\w+)\\}");

		for (String field : fields) {
			// split takes a regular expression, so the dot is escaped to split the path on literal
			// dots.
			String[] fieldPath = field.split("\\.");
			Object rawField = mRawDefine;
			Map<?, ?> parent = null;
			String key = null;
			// Walks the dotted path through nested maps. For "request.url" it reads
			// mRawDefine.get("request") and then get("url"), keeping the last map and key so the
			// value can be written back.
			for (String f : fieldPath) {
				if (rawField == null)
					break;

				if (rawField instanceof Map<?, ?>) {
					parent = (Map<?, ?>) rawField;
					key = f;
					rawField = parent.get(f);
				} else {
					// A non-map part-way along the path ends the walk, and nothing is written for
					// that field.
					rawField = null;
				}

			}

			// Only string values are rewritten, e.g. "list/${uid}" with maps {uid: "42"} becomes
			// "list/42" and is stored back into the parent map.
			if (rawField instanceof String) {
				String rawFieldStr = (String) rawField;
				Matcher m = varsPatern.matcher(rawFieldStr);
				while (m.find()) {
					String name = m.group(1);
					String value = maps.get(m.group(1));
					// Names missing from maps stay as literal placeholders; replace changes every
					// occurrence of a matched placeholder.
					if (value != null)
						rawFieldStr = rawFieldStr.replace(String.format("${%1$s}", name),
								value);
				}
				((Map<String, Object>) parent).put(key, rawFieldStr);
			}
		}
	}

	@Override
	public int getLastPageCondition() {
		return mLastPageCondition;
	}

	@Override
	public int getPage() {
		return mPage;
	}

	@Override
	public void reset() {
		mPage = -1;
		mResult = null;
		mAllResult = null;
	}

	@Override
	public int getPageSize() {
		return mPageSize;
	}

	@Override
	public boolean cacheExpire() {
		return false;
	}

	@Override
	public void setPageSize(int pageSize) {
		mPageSize = pageSize;
	}

	@Override
	public void setAlias(Map<String, String> map) {
		mAlias = map;
	}

	@Override
	public void setRawDefine(Map<String, Object> rawDefine) {
		mRawDefine = rawDefine;
	}

	@Override
	public void setActionField(Map<String, String> actionField) {
		mActionField = actionField;
	}

	@Override
	public void setLastPageCondition(int lastPageCondition) {
		mLastPageCondition = lastPageCondition;
	}

	@Override
	public void cancel() {

	}

	@Override
	public synchronized IDataResult result() {
		// Prefers the accumulated result, then mListMapResult refreshed with the JS settings, and
		// otherwise an empty result from allResult.
		if (mAllResult != null) {
			return mAllResult;
		}
			
		if (mListMapResult != null) {
			mListMapResult.setJsConvertFile(mJsConvertFile);
			if (mJsContext != null)
				mListMapResult.setJsContext(mJsContext);
			return mListMapResult;
		} else
			return allResult();
	}

	@Override
	public Object getJsContext() {
		return mJsContext;
	}

	@Override
	public String getJsConvertorFile() {
		return mJsConvertFile;
	}

	@Override
	public void setJsContext(Object jsContext) {
		this.mJsContext = jsContext;
	}

	@Override
	public void setJsConvertorFile(String f) {
		this.mJsConvertFile = f;
	}

	@Override
	public Map<String, Object> getOptions() {
		return null;
	}

	@Override
	public void setOptions(Map<String, Object> mOptions) {
	}

	@Override
	public void useRefreshResult() {

	}

	@Override
	public boolean hasRefreshResult() {
		return false;
	}	
}
