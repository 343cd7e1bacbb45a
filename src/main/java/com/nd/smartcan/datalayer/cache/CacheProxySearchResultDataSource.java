/*
 * Pages through locally cached rows that match a where-clause for one Api. Each retrieval
 * increments mPage and substitutes the bound parameters into the stored clause. It then runs a
 * condition query through CacheProxyResult for that page and copies the rows, total and inherited
 * paging fields into mResult. nextPage, nextPageWithCompletion and retrieveData all step to the
 * next page. The asynchronous form does the same on a new thread and then sets mHaveNextPage from
 * the page's size.
 */
package com.nd.smartcan.datalayer.cache;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.datalayer.DataSourceBase;
import com.nd.smartcan.datalayer.db.DbDataSource;
import com.nd.smartcan.datalayer.exception.SdkException;
import com.nd.smartcan.datalayer.interfaces.IDataResult;
import com.nd.smartcan.datalayer.interfaces.IDataSource;

public class CacheProxySearchResultDataSource extends DataSourceBase
{

	private Api mApi;
	private String mWc;
	private boolean mMemberRestrict;
	
	public CacheProxySearchResultDataSource(Api api, String wc, boolean memberRestrict)
	{
		mApi = api;
		mWc = wc;
		mMemberRestrict = memberRestrict;		
		// never true; only keeps a reference to Hack
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}
	
	private void makeResult(CacheProxyResult cacheResult)
	{
		mResult = cacheResult.makeDataResultFromList();
		int total = cacheResult.totalRows();
		mResult.setTotal(total);
		mResult.setPage(mPage);
		mResult.setPageSize(mPageSize);
		mResult.setHasNextSource(false);
		mResult.setAlias(mAlias);
		mResult.setActionField(mActionField);
		
		// Stops paging once the pages loaded so far cover the total: with mPageSize 3, mPage 2 and
		// total 9, (2 + 1) * 3 = 9 >= 9, so nothing more can load.
		if ((mPage + 1) * mPageSize >= total)
		{
			Logger.i(getClass(), "nextPage pagesize=" + mPageSize
					+ " count=" + cacheResult.count() +" total=" + total + " can't load more." );
			mResult.setCanLoadMoreInCurrentDs(false);
		}
		else
		{
			Logger.i(getClass(), "nextPage pagesize=" + mPageSize
					+ " count=" + cacheResult.count() +" total=" + total + " can load more." );
			mResult.setCanLoadMoreInCurrentDs(true);
		}
		addToAllResult(mResult);
	}
	
	@Override
	public boolean haveNextPage()
	{
		return mHaveNextPage;
	}
	
	protected CacheProxyResult nextPage(int page)
	{
		Logger.i(getClass(), "old wc=" + mWc);
		// Binding is redone from the stored clause on every page, so mBindParam changes made
		// between pages apply to the next query.
		String nWc = DbDataSource.replaceArgument(mBindParam, mWc);
		Logger.i(getClass(), "new wc=" + nWc);
		return CacheProxyResult.listResultWithCondition(nWc, mApi, mMemberRestrict
				, page, getPageSize(), CacheProxyDb.instance());
	}
	
	@Override
	public IDataResult nextPage(boolean refresh) throws SdkException
	{
		// The refresh flag is ignored; this just retrieves the following page.
		return retrieveData(false);
	}
	
	@Override
	public void nextPageAsync(final IDataSource.IDataSourceRetrieveListener listener)
	{
		retrieveDataAsync(listener, false);
	}
	
	@Override
	public void nextPageWithCompletion(IDataSource.IDataSourceComplete block)
	{
		mPage++;
		CacheProxyResult cacheResult = nextPage(mPage);
		makeResult(cacheResult);
		if (block != null)
		{
			block.completion(this);
		}
	}
	
	@Override
	public IDataResult retrieveData(boolean clearAll) throws SdkException
	{
		// clearAll is ignored; each call advances one page before querying, so the first query
		// uses the starting mPage + 1.
		mPage++;
		CacheProxyResult cacheResult = nextPage(mPage);
		makeResult(cacheResult);
		return mResult;
	}
	
	@Override
	public void retrieveDataAsync(final IDataSource.IDataSourceRetrieveListener listener, boolean clearAll)
	{
		Thread thread = new Thread()
		{
			{
				if (Boolean.FALSE)
				{
					System.out.println(Hack.class);
				}
			}
			
			@Override
			public void run()
			{
				try
				{
					// On failure the error is logged and the listener is only told that loading is done.
					CacheProxySearchResultDataSource.this.retrieveData(true);	
				} catch (Exception e) {
					Logger.i(getClass(), "retrieveDataAsync failed: " + e);
					listener.done(CacheProxySearchResultDataSource.this);
					return;
				}
				// Fewer items in mResult than the page size marks the end; with page size 3, two
				// items set mHaveNextPage to false.
				if (mResult.allItems().size() < getPageSize())
				{
					mHaveNextPage = false;
				}
				else
				{
					mHaveNextPage = true;
				}
				
				// Both listener calls happen on this background thread: first the result, then
				// done.
				listener.onCacheDataRetrieve(CacheProxySearchResultDataSource.this, mResult, false, null);
				listener.done(CacheProxySearchResultDataSource.this);				
			}
		};
		
		thread.start();
	}
}
