/*
 * Pairs a CacheProxyDataSource, used only to run an increment sync, with a
 * CacheProxySearchResultDataSource that serves the actual paged results. On the retrieve call that
 * brings mPage to 0, it first calls nextPage(null) on the proxy data source, logs the resulting
 * state and then delegates to the search source. Later calls go straight to the search source.
 * Results and paging state come from the search source, bound arguments go to the proxy source,
 * and page size is pushed to both. The async variants run the sync on a new thread before
 * delegating.
 */
package com.nd.smartcan.datalayer.cache;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.datalayer.DataSourceBase;
import com.nd.smartcan.datalayer.cache.CacheProxyResult.RequestStat;
import com.nd.smartcan.datalayer.exception.SdkException;
import com.nd.smartcan.datalayer.interfaces.IDataResult;
import com.nd.smartcan.datalayer.interfaces.IDataSource;

import java.util.Map;

public class CacheProxyIncrementDataSource extends DataSourceBase {
    private CacheProxyDataSource mCacheProxyDs;
    private CacheProxySearchResultDataSource mSearchDs;
    
    public CacheProxyIncrementDataSource(CacheProxyDataSource cacheProxyDs, Api api) {
        mCacheProxyDs = cacheProxyDs;
        String limitNum="";
        // The search source is built with an empty limit string.
        mSearchDs = new CacheProxySearchResultDataSource(api, limitNum, false);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    @Override
    public IDataResult allResult() {
        return mSearchDs.allResult();
    }

    @Override
    public void bindArgument(String key, Object value) {
        mCacheProxyDs.bindArgument(key, value);
    }
    
    @Override
    public boolean haveNextPage() {
        return mSearchDs.haveNextPage();
    }

    @Override
    public IDataResult nextPage(boolean forceRequest) throws SdkException {
        // The forceRequest argument is ignored; paging always delegates with false.
        return retrieveData(false);
    }

    @Override
    public void nextPageAsync(IDataSource.IDataSourceRetrieveListener listener) {
        retrieveDataAsync(listener, false);
    }
    
    @Override
    public void nextPageWithCompletion(final IDataSource.IDataSourceComplete completion) {
        ++mPage;
        // Only the call that brings mPage to 0 runs the increment; later pages skip it.
        if (mPage == 0) {
            new Thread() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    // Blocks this thread without a refresh callback. The state is only logged, and
                    // the search source runs whatever the increment's outcome.
                    CacheProxyResult cacheProxyResult = mCacheProxyDs.nextPage(null);
                    if(cacheProxyResult.getRequestStat() == RequestStat.incrementFinish){
                        Logger.i(getClass(), "increment finish");
                    }else if(cacheProxyResult.getRequestStat() == RequestStat.connectFailed){
                        Logger.i(getClass(), "connect failed, increment not finish");
                    }else{
                        Logger.i(getClass(), "unknown failed, increment not finish");
                    }
                    mSearchDs.nextPageWithCompletion(completion);
                }
            }.start();
        } 
        else {
            mSearchDs.nextPageWithCompletion(completion);
        }
    }

    @Override
    public synchronized IDataResult result() {
        return mSearchDs.result();
    }

    @Override
    public IDataResult retrieveData(boolean forceRequest) throws SdkException {
        IDataResult result = null;
        ++mPage;
        if (mPage == 0) {
            // Runs synchronously on the caller's thread before the search source is read.
            CacheProxyResult cacheProxyResult = mCacheProxyDs.nextPage(null);
            if(cacheProxyResult.getRequestStat() == RequestStat.incrementFinish){
                Logger.i(getClass(), "increment finish");
            }else if(cacheProxyResult.getRequestStat() == RequestStat.connectFailed){
                Logger.i(getClass(), "connect failed, increment not finish");
            }else{
                Logger.i(getClass(), "unknown failed, increment not finish");
            }
        } 
        result = mSearchDs.retrieveData(forceRequest);
        return result;
    }

    @Override
    public void retrieveDataAsync(final IDataSource.IDataSourceRetrieveListener listener, final boolean forceRequest) {
        ++mPage;
        if (mPage == 0) {
            new Thread() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    CacheProxyResult cacheProxyResult = mCacheProxyDs.nextPage(null);
                    if(cacheProxyResult.getRequestStat() == RequestStat.incrementFinish){
                        Logger.i(getClass(), "increment finish");
                    }else if(cacheProxyResult.getRequestStat() == RequestStat.connectFailed){
                        Logger.i(getClass(), "connect failed, increment not finish");
                    }else{
                        Logger.i(getClass(), "unknown failed, increment not finish");
                    }
                    mSearchDs.retrieveDataAsync(listener, forceRequest);
                }
            }.start();
        } 
        else {
            mSearchDs.retrieveDataAsync(listener, forceRequest);
        }
    }
    
    @Override
    public void setActionField(Map<String, String> actionField) {
        super.setActionField(actionField);
        mSearchDs.setActionField(actionField);
    }
    
    @Override
    public void setAlias(Map<String, String> alias) {
        super.setAlias(alias);
        mSearchDs.setAlias(alias);
    }
    
    /**
     * Keeps the proxy's request size aligned with the search source's paging.
     */
    @Override
    public void setPageSize(int pageSize) {
        super.setPageSize(pageSize);
        mSearchDs.setPageSize(pageSize);
        mCacheProxyDs.setPageSize(pageSize);
    }

}
