/*
 * Serves pages of rows from an SQL template run against an ISQLiteDb. replaceArgument first pastes
 * the named bind values into the text and resolves delif tags. Each retrieval advances mPage,
 * counts all matching rows with a query derived from the template, and fetches the page with
 * limit/offset. It then stamps total, page, size and a can-load-more flag on the result and
 * appends it to the accumulated results. The blocking, callback and background-thread variants
 * share these steps, and haveNextPage always reports no further source.
 */
package com.nd.smartcan.datalayer.db;

import android.database.Cursor;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.database.ISQLiteDb;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.datalayer.DataSourceBase;
import com.nd.smartcan.datalayer.ListMapResult;
import com.nd.smartcan.datalayer.exception.SdkException;
import com.nd.smartcan.datalayer.interfaces.IDataResult;
import com.nd.smartcan.datalayer.interfaces.IDataSource;
import com.nd.smartcan.datalayer.manager.SdkManager;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 数据库数据源,数据是从数据库中获取
 * 
 */
public class DbDataSource extends DataSourceBase {

	private static final String TAG = "DbDataSource";

	private String mSql;
	
	public DbDataSource(String sql){
		super();
		mSql = sql;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public DbDataSource(String sql,ISQLiteDb db){
		super();
		mSql = sql;
		// Field initializers run before this body, so this assignment replaces the default
		// DbManager database set on mDb.
		mDb = db;
	}

	protected ListMapResult nextPage(int page) {
		String sql = replaceArgument(mBindParam, mSql);
		
		// A page size of 0 or less skips the clause and fetches all rows; for example, size 20 on
		// page 2 appends " limit 20 offset 40".
		if(mPageSize>0) {
			sql += String.format(" limit %1$d offset %2$d",mPageSize,page*mPageSize);
		}
		Log.d("frame",sql);
		Cursor cursor = mDb.rawQuery(sql,null);
		return SdkManager.sharedManager().DataSourceFactory().makeListResult(cursor);
	}

	@Override
	public boolean haveNextPage() {
		return false;
	}

	/**
	 * Each map key is replaced literally (String.replace, not regex) wherever it appears. Numbers
	 * become their toString, Strings go in as is, and Maps and Lists become JSON; other types, or
	 * a failed conversion, become an empty string. When bindParams is null the SQL comes back
	 * untouched and delif tags stay in it.
	 */
	public static String replaceArgument(Map<String,Object> bindParams,String sql){
		
		if(bindParams!=null){
			Set<String> keyset = bindParams.keySet();
			String replacement = "";
			for(String param:keyset){
				Object obj = bindParams.get(param);
				if(obj instanceof Number){
					replacement = ((Number)obj).toString();
				}else if(obj instanceof String){
					replacement = (String)obj;
				}
				else if(obj instanceof Map){
					try {
						replacement = JsonUtils.map2jsonStr((Map)obj);
					} catch (Exception e) {
						replacement = "";
						Logger.w(DbDataSource.class,"convert bind map value to string failed for "+param);
					}
				}
				else if(obj instanceof List){
					try {
						replacement = JsonUtils.list2jsonStr((List)obj);
					} catch (Exception e) {
						replacement = "";
						Logger.w(DbDataSource.class,"convert bind list value to string failed for "+param);
					}
				}else{
					replacement = "";
					Logger.w(DbDataSource.class,"unsupport bind value type for "+param+" :");
				}
				sql = sql.replace(param, replacement);
			}

			// <delif:a=b sql/>: 条件两边相等时替换为 1=1，否则替换为其中的sql
			Pattern pattern = Pattern.compile("<delif:([^ \\/]*) +([^\\/]*)\\/>");
			Matcher m = pattern.matcher(sql);
			
			while(m.find()) {
				String tag = m.group();
				String condition = m.group(1);
				String sqlcontent = m.group(2);
				
				int i = condition.indexOf("=");
				// A condition without "=" leaves the tag in the SQL unchanged; the two sides are
				// compared ignoring case.
				if(i!=-1) {
					String a = condition.substring(0,i);
					String b = condition.substring(i+1);
					if(a.equalsIgnoreCase(b)) {
						sql = sql.replace(tag, " 1=1 ");
					}else{
						sql = sql.replace(tag, sqlcontent);	
					}
				}
			}
			
			Logger.d(DbDataSource.class,"after replace:"+sql);
		}
		return sql;
	}

	
	
	@Override
	public IDataResult nextPage(boolean refresh) throws SdkException {
		return null;
	}

	@Override
	public void nextPageWithCompletion(final IDataSource.IDataSourceComplete complete) {
		
		mPage++;
		final int currentPage = mPage;
		final int currentPageSize = mPageSize;
		
		final int total = getTotalCount();
		mResult = nextPage(mPage);
		mResult.setTotal(total);
		mResult.setPage(currentPage);
		mResult.setPageSize(currentPageSize);
		mResult.setHasNextSource(false);
		mResult.setAlias(mAlias);
		mResult.setActionField(mActionField);
		// For example, total 45 with page 1 and size 20 gives 45 > 40, so more rows remain in this
		// source.
		if (total >(currentPage + 1) * currentPageSize) {
			mResult.setCanLoadMoreInCurrentDs(true);
		}else {
			mResult.setCanLoadMoreInCurrentDs(false);
		}
		addToAllResult(mResult);
		if (complete != null) {
			complete.completion(this);
		}
		
	}

	@Override
	public IDataResult retrieveData(
			boolean refresh) throws SdkException {
        
		mPage++;
		final int currentPage = mPage;
		final int currentPageSize = mPageSize;
		
		final int total = getTotalCount();
		mResult = nextPage(mPage);
		mResult.setTotal(total);
		mResult.setPage(currentPage);
		mResult.setPageSize(currentPageSize);
		mResult.setHasNextSource(false);
		mResult.setAlias(mAlias);
		mResult.setActionField(mActionField);
		if (total >(currentPage + 1) * currentPageSize) {
			//有下一页
			mResult.setCanLoadMoreInCurrentDs(true);
		}else {
			//下一页为空
			mResult.setCanLoadMoreInCurrentDs(false);
		}
		addToAllResult(mResult);
		return mResult;
	}

	@Override
	public void retrieveDataAsync(final IDataSource.IDataSourceRetrieveListener listener, boolean refresh) {
		
		mPage++;
		final int currentPage = mPage;
		final int currentPageSize = mPageSize;
		
		Thread thread = new Thread(){
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}
			
			public void run() {
				// This runs on the new thread, so both listener callbacks arrive on that thread
				// and not on the caller's thread.
				final int total = getTotalCount();
				mResult = nextPage(mPage);
				mResult.setTotal(total);
				mResult.setPage(currentPage);
				mResult.setPageSize(currentPageSize);
				mResult.setHasNextSource(false);
				mResult.setAlias(mAlias);
				mResult.setActionField(mActionField);
				if (total >(currentPage + 1) * currentPageSize) {
					//有下一页
					mResult.setCanLoadMoreInCurrentDs(true);
				}else {
					//下一页为空
					mResult.setCanLoadMoreInCurrentDs(false);
				}
				addToAllResult(mResult);
				listener.onCacheDataRetrieve(DbDataSource.this, mResult, false, null);
				listener.done(DbDataSource.this);
			}
		};
		thread.start();
	}

	@Override
	public boolean hasRefreshResult() {
		return false;
	}

	@Override
	public void nextPageAsync(IDataSource.IDataSourceRetrieveListener listener) {
		
	}

	private String mKeyField = "key";
	/**
	 * 设置key列
	 * @param keyField
	 */
	public void setKeyField(String keyField) {
		this.mKeyField = keyField;
		
	}
	
	private ISQLiteDb mDb = DbManager.instance().getDb();
	/**
	 * Builds the count query by keeping the text from " from " up to the last "order by". For
	 * example, "select a from t where x=1 order by a" becomes "select count(*)  from t where x=1
	 * ".
	 */
	private int getTotalCount(){
		int count = 0;
		String sql = replaceArgument(mBindParam, mSql);
		String lowerSql = sql.toLowerCase(Locale.ENGLISH);
		int fromIndex = lowerSql.indexOf(" from ");
		int ordby = lowerSql.lastIndexOf("order by");
		String countSql;
		if(ordby==-1){
			countSql = "select count(*) " + sql.substring(fromIndex);
		}else{
			countSql = "select count(*) " + sql.substring(fromIndex, ordby);
		}
		Cursor cursor = mDb.rawQuery(countSql,null);
		if(cursor!=null){
			// An empty cursor leaves the count at 0, and so does a null one.
			if(cursor.moveToNext())
				count = cursor.getInt(0);
			cursor.close();
		}
		return count;
	}

}
