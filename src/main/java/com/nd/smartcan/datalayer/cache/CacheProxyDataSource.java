/*
 * Adapts a CacheProxy to the DataSourceBase paging interface. Before each request, prepare() or
 * nextPage(listener) pushes the inherited page number, page size and the last sequence of the
 * previous result into the proxy. The proxy's cache or server answer becomes mCurrentResult, and
 * makeResult() turns it into mResult and appends it to the accumulated list. Synchronous reads go
 * through fetchDataCommon; the async variants run on the network executor and report through
 * listener callbacks before calling done. A result delivered by a refresh callback is held in
 * mRefreshResult until useRefreshResult() swaps it in.
 */
package com.nd.smartcan.datalayer.cache;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.datalayer.DataSourceBase;
import com.nd.smartcan.datalayer.cache.CacheProxyResult.RequestStat;
import com.nd.smartcan.datalayer.exception.SdkException;
import com.nd.smartcan.datalayer.interfaces.IDataResult;
import com.nd.smartcan.datalayer.interfaces.IDataSource;
import com.nd.smartcan.datalayer.tools.SdkEnvironment;

import java.util.Map;

public class CacheProxyDataSource extends DataSourceBase{
	
	static final String TAG = CacheProxyDataSource.class.getSimpleName();
	private CacheProxy mCp;
	private CacheProxyResult mRefreshResult = null;
	private CacheProxyResult mCurrentResult = null;

	public CacheProxyDataSource(CacheProxy cp) {
		mCp = cp;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Without forceRequest, an existing cache result is returned when its state is useCache, or
	 * whenever the network is down. Otherwise the server is asked, and requestSuccess or
	 * incrementFinish is accepted. If the server fails, the earlier cache result is the fallback;
	 * otherwise an exception is thrown. With forceRequest true, cacheResult stays null, so a
	 * server failure always throws.
	 */
	private IDataResult fetchDataCommon(boolean forceRequest) throws SdkException {
		
		CacheProxyResult cacheResult = null;
		if(forceRequest == false){
			//cache
			cacheResult = queryCache();
			boolean isNetAvaliable = SdkEnvironment.isNetworkAvailable();
			if (cacheResult != null && (cacheResult.getRequestStat() == RequestStat.useCache || isNetAvaliable==false)) {
				mCurrentResult = cacheResult;
				makeResult();
				return mAllResult;
			} 
		}
		//server
		mCp.setForceRequest(forceRequest);
		CacheProxyResult netResult = queryServer();
		if (netResult != null && (netResult.getRequestStat() == RequestStat.requestSuccess || netResult.getRequestStat() == RequestStat.incrementFinish)) {
			mCurrentResult = netResult;
			makeResult();
			return mAllResult;
		} else if (cacheResult != null) {
			//use cache
			mCurrentResult = cacheResult;
			makeResult();
			return mAllResult;
		} else {
			//exception
			if(netResult!=null)
				throw newSdkException(netResult);
			else
				throw newSdkException(cacheResult);
		}
	}
	
	/**
	 * With mLastPageCondition 0, any non-empty count means more pages; otherwise only a full page
	 * does. For example, with page size 20 and a count of 15, condition 0 gives true and any other
	 * condition gives false.
	 */
	private boolean haveNextPage(int nCount) {
		if (0 == mLastPageCondition) {
			return nCount > 0;
		}
		return nCount >= mPageSize;
	}
	
	/**
	 * Requires a non-null mCurrentResult. Load-more is allowed only when this batch fills a page:
	 * with page size 20, a count of 20 gives true and 19 gives false. The page is appended to the
	 * accumulated list, so callers that want a fresh list must call clearAllResult first.
	 */
	private void makeResult() {
		
		mResult = mCurrentResult.makeDataResultFromList();
		
		mResult.setTotal(mCurrentResult.totalRows());
		mResult.setPage(mCurrentResult.page());
		mResult.setPageSize(mPageSize);
		mResult.setHasNextSource(false);
		mResult.setAlias(mAlias);
		mResult.setActionField(mActionField);
		mResult.setGlobal(mCurrentResult.getGlobalVar());
		if(mPageSize > mCurrentResult.count()){
			Logger.i(getClass(), "nextPage pagesize="+mPageSize+" count="+mCurrentResult.count()+" can't load more.");
			mResult.setCanLoadMoreInCurrentDs(false);
		}else{
			Logger.i(getClass(), "nextPage pagesize="+mPageSize+" count="+mCurrentResult.count()+" can load more.");
			mResult.setCanLoadMoreInCurrentDs(true);
		}
		
		/**
		 * 将CacheProxy获取的数据加到总列表里
		 */
		addToAllResult(mResult);
		
	}
	
	/**
	 * SERVER_ERROR is used for every failure here; the message is the request state name, or a
	 * fixed text when no result exists.
	 */
	private SdkException newSdkException(CacheProxyResult proxyResult){
		if(proxyResult!=null)
			return new SdkException(SdkException.SERVER_ERROR,proxyResult.getRequestStat().name(),proxyResult.getException());
		return new SdkException(SdkException.SERVER_ERROR,"proxyresult is null");
	}
	
	/**
	 * Advances the page before every request. Because bindArgument stores "__page" minus one,
	 * binding "__page"=1 leaves mPage at 0, and prepare then requests page 1.
	 */
	private void prepare(){
		++mPage;
		if(mCurrentResult!=null){
			String lastSeq = mCurrentResult.lastSeq(); 
			mCp.setNextPageWithLastSeq(lastSeq);
		}
		
		mCp.setPage(mPage);
		mCp.setPageSize(mPageSize);
	}
	
	private CacheProxyResult queryCache() {
		return mCp.getCacheResult();
	}

	private CacheProxyResult queryServer() {
		return mCp.getServerResult();
	}

	/**
	 * The count used here is the size of all accumulated items, not just the latest page.
	 */
	private void refreshHaveNextPage(){
		if((mResult != null) && (mResult.allItems() != null)){
			mHaveNextPage = haveNextPage(mResult.allItems().size());
		}
	}

	private void retrieveFirstPage(final IDataSource.IDataSourceRetrieveListener listener, final boolean forceRequest) {

		ExecutorsHelper.instance().getNetworkExecutor().execute(new Runnable(){
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void run() {
				
				// A cache hit is delivered first, after clearing, so the list holds only this
				// first page.
				mCurrentResult = queryCache();
				if(mCurrentResult!=null){
					clearAllResult();
					makeResult();
					listener.onCacheDataRetrieve(CacheProxyDataSource.this, mResult,
							cacheExpire(),null);
				}
				
				//如果强制请求服务器或者缓存不存在或者缓存存在，返回的列表为空，都需要请求服务器
				if ( (forceRequest 
						|| (mCurrentResult == null))
						|| ( (mCurrentResult.mListData!=null) && mCurrentResult.mListData.isEmpty()) 
						|| (mCurrentResult.getRequestStat() == RequestStat.useCacheNeedRefresh)) {
					mCp.setForceRequest(forceRequest);
					mCurrentResult = queryServer();
					// Only requestSuccess counts as success here, unlike fetchDataCommon, which
					// also accepts incrementFinish.
					if (mCurrentResult.getRequestStat() == RequestStat.requestSuccess) {
						clearAllResult();
						makeResult();
						listener.onServerDataRetrieve(CacheProxyDataSource.this, mResult,
								null);
					} else {
						// On failure the listener gets a null result and an exception whose
						// message is the request state's name.
						SdkException e=newSdkException(mCurrentResult);
						listener.onServerDataRetrieve(CacheProxyDataSource.this,null,e);
					}
				}
				
				// Called after whichever callbacks fired, including when only cache data was
				// delivered.
				listener.done(CacheProxyDataSource.this);
			}
			
		});
		
	}
	
	private void retrieveNextPage(final IDataSource.IDataSourceRetrieveListener listener) {
		ExecutorsHelper.instance().getNetworkExecutor().execute(new Runnable(){
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void run() {
				// Nothing is cleared here, so each page is appended to the previous ones. A cache
				// hit ends the call without asking the server.
				mCurrentResult = queryCache();
				if (mCurrentResult != null) {
					makeResult();
					refreshHaveNextPage();
					listener.onCacheDataRetrieve(CacheProxyDataSource.this, mResult,cacheExpire(),null);
					listener.done(CacheProxyDataSource.this);
				} else {
					mCurrentResult = queryServer();
					if (mCurrentResult.getRequestStat() == RequestStat.requestSuccess) {
						makeResult();
						// Runs after makeResult so the item count includes the new page.
						refreshHaveNextPage();
						listener.onServerDataRetrieve(CacheProxyDataSource.this, mResult,null);
					} else {
						// Unlike the first-page path, the failure exception carries an empty
						// message rather than the state name.
						listener.onServerDataRetrieve(CacheProxyDataSource.this, null, new SdkException(SdkException.SERVER_ERROR, ""));
					}
					listener.done(CacheProxyDataSource.this);
				}
			}
		});
	}
	
	@Override
	public void bindArgument(String key, Object value) {
		// "__page" and "__count" are kept locally; every other key goes to the proxy.
		// Integer.parseInt throws on non-numeric values.
		if (key.equals("__page")) {
			mPage = Integer.parseInt(value.toString()) - 1;
		}else if (key.equals("__count")) {
			mPageSize = Integer.parseInt(value.toString());
		}else{
			mCp.bindArgument(key, value);
		}
	}

	@Override
	public boolean cacheExpire() {
		// The listener receives this as its cache-expired flag; only the useCacheNeedRefresh state
		// counts as expired.
		return mCurrentResult.getRequestStat() == RequestStat.useCacheNeedRefresh;
	}
	
	@Override
	public Map<String, Object> getOptions() {
		if (mCp != null)
			return mCp.getOptions();
		return null;
	}

	@Override
	public boolean hasRefreshResult(){
		return null != mRefreshResult;
	}
	
	@Override
	public boolean haveNextPage() {
		return mHaveNextPage;
	}
	
	/**
	 * 获取下一页内容<br>
	 * @param listener 回调接口，如果为null则不需要callback
	 * @see CacheProxy.CacheProxyCallBackResult
	 */
	public CacheProxyResult nextPage(CacheProxy.CacheProxyCallBackResult listener) {
		// Same steps as prepare(), followed by a synchronous send. The raw proxy result is
		// returned without makeResult, so the caller must convert it.
		++mPage;
		if(mCurrentResult!=null){
			String lastSeq = mCurrentResult.lastSeq(); 
			mCp.setNextPageWithLastSeq(lastSeq);
		}
		mCp.setPage(mPage);
		mCp.setPageSize(mPageSize);
		return mCp.sendRequestWithRefreshCallBack(listener);	//同步操作
	}

	@Override
	public IDataResult nextPage(boolean forceRequest) throws SdkException {
		// retrieveData also runs prepare(), so mPage advances as well.
		mCp.nextPage();
		return retrieveData(forceRequest);
	}

	@Override
	public void nextPageAsync(IDataSource.IDataSourceRetrieveListener listener) {
		Log.d(TAG, "nextPageAsync");
		mCp.nextPage();
		retrieveNextPage(listener);
	}

	@Override
	public void nextPageWithCompletion(final IDataSource.IDataSourceComplete completion) {
		// The completion may run twice: once from the refresh callback and once below. completion
		// may be null and is checked before each call.
		mCurrentResult = nextPage(new CacheProxy.CacheProxyCallBackResult(){
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}
			
			@Override
			public void CallBackResult(CacheProxyResult result) {
				// Only successful refreshes are kept for useRefreshResult().
				if(result.success() == true){
					mRefreshResult = result;
				}
				if(completion!=null)
					completion.completion(CacheProxyDataSource.this);
			}
		});
		
		Logger.i(getClass(), "result stat="+mCurrentResult.getRequestStat());
		
		// Converts the synchronously returned result before the second completion call.
		makeResult();
		
		if(completion!=null)
			completion.completion(this);
	}
	
	@Override
	public IDataResult retrieveData(boolean forceRequest) throws SdkException {
		prepare();
		return fetchDataCommon(forceRequest);
	}

	@Override
	public void retrieveDataAsync(IDataSource.IDataSourceRetrieveListener listener, boolean forceRequest) {
		prepare();
		retrieveFirstPage(listener, forceRequest);
	}

	/**
	 * 发送增量更新请求
	 * @param forceRequest 是否强制请求服务器
	 * @return 增量完成时的结果，否则为null
	 */
	public IDataResult sendIncrementRequest(boolean forceRequest){
		prepare();
		mCp.setForceRequest(forceRequest);
		mCurrentResult = mCp.sendIncrementRequest();
		// Only incrementFinish produces a result. Otherwise null is returned, but mCurrentResult
		// has still been replaced.
		if(mCurrentResult.getRequestStat() == RequestStat.incrementFinish){
			makeResult();
			return mResult;
		}
		return null;
	}
	
	/**
	 *  设置是否强制获取服务器结果
	 * @param b 是否强制
	 */
	public void setForceRequest(boolean b) {
		mCp.setForceRequest(b);
	}

	@Override
	public void setOptions(Map<String, Object>option) {
		if (mCp != null)
			mCp.setOptions(option);
	}

	@Override
	public void useRefreshResult(){
		// reset() clears the inherited state before the refreshed result is installed. mPage is
		// taken from that result so the next prepare() continues after it, and clearing
		// mRefreshResult makes hasRefreshResult() false.
		if(null != mRefreshResult){
			reset();
			mCurrentResult = mRefreshResult;
			makeResult();
			mPage = mCurrentResult.page();
			mRefreshResult = null;
		}	
	}
	
}
