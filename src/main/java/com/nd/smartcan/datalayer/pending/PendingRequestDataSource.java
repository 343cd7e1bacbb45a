/*
 * Exposes the stored pending requests for one API and reference as a paged data source.
 * nextPageWithCompletion is the only method that builds results, taking page rows and a total
 * count from PendingRequest. The other retrieval methods return null or do nothing.
 */
package com.nd.smartcan.datalayer.pending;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.datalayer.DataSourceBase;
import com.nd.smartcan.datalayer.ListMapResult;
import com.nd.smartcan.datalayer.cache.Api;
import com.nd.smartcan.datalayer.exception.SdkException;
import com.nd.smartcan.datalayer.interfaces.IDataResult;
import com.nd.smartcan.datalayer.interfaces.IDataSource;
import com.nd.smartcan.datalayer.manager.SdkManager;

import java.util.List;
import java.util.Map;

public class PendingRequestDataSource extends DataSourceBase {

    private PendingRequest mPendingRequest;

    /**
     * Uses the default factory, which allows duplicate keys and leaves needLogin off.
     */
    public PendingRequestDataSource(Api pendingApi, String ref) {
        mPendingRequest = PendingRequest.initWithApi(pendingApi, ref);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void applyParam(Map<String, Object> param) {
    }

    protected int getTotalCount() {
        int nCount = mPendingRequest.total();
        return nCount;
    }

    @Override
    public boolean haveNextPage() {
        return false;
    }

    protected ListMapResult nextPage(int page) {
        List<Map<String, Object>> list = mPendingRequest.listPendingJobPage(page, mPageSize);
        ListMapResult result = SdkManager.sharedManager().DataSourceFactory().makeListResult(list, true);
        return result;
    }

    @Override
    public void nextPageWithCompletion(IDataSource.IDataSourceComplete complete) {
        ++mPage;
        int from = mPage;
        int pageSize = mPageSize;
        int total = getTotalCount();
        mResult = nextPage(mPage);

        mResult.setTotal(total);
        mResult.setPage(from);
        mResult.setPageSize(pageSize);
        mResult.setHasNextSource(false);
        mResult.setAlias(mAlias);

        // For example, total 25 with pageSize 10: page 1 gives 25 > 20, so more can load; page 2
        // gives 25 > 30, which is false.
        if (total > ((from + 1) * mPageSize)) {
            mResult.setCanLoadMoreInCurrentDs(true);
        } else {
            mResult.setCanLoadMoreInCurrentDs(false);
        }
        addToAllResult(mResult);

        if (null != complete) {
            complete.completion(this);
        }
    }

    @Override
    public IDataResult nextPage(boolean reportProgress) throws SdkException {
        return null;
    }

    @Override
    public void retrieveDataAsync(IDataSource.IDataSourceRetrieveListener lsn, boolean reportProgress) {
    }

    @Override
    public IDataResult retrieveData(boolean reportProgress) throws SdkException {
        return null;
    }

    @Override
    public void nextPageAsync(IDataSource.IDataSourceRetrieveListener lsn) {
    }
}
