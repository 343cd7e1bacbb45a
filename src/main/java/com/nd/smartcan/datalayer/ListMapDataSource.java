/*
 * Serves a fixed in-memory list of data objects as one complete page. All three retrieval paths
 * build the same result: page 0, total equal to the list size, no further loading and no next
 * source, and add it to the accumulated result.
 */
package com.nd.smartcan.datalayer;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.datalayer.exception.SdkException;
import com.nd.smartcan.datalayer.interfaces.IDataObject;
import com.nd.smartcan.datalayer.interfaces.IDataResult;
import com.nd.smartcan.datalayer.interfaces.IDataSource;
import com.nd.smartcan.datalayer.manager.SdkManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ListMapDataSource extends DataSourceBase {
	private List<IDataObject> mData;

	public ListMapDataSource(IDataSource source) {
		// Takes its items from the source's accumulated result and also inherits its JS context
		// and converter file when set.
		if (source != null && source.allResult() != null)
			mData = source.allResult().allItems();
		if (source != null) {
			if (source.getJsContext() != null)
				this.setJsContext(source.getJsContext());
			if (source.getJsConvertorFile() != null)
				this.setJsConvertorFile(source.getJsConvertorFile());
		}
	}

	public ListMapDataSource(List<IDataObject> data) {
		mData = data;
	}

	/**
	 * Each raw row is wrapped in a MapObject, keeping the list order.
	 */
	public ListMapDataSource(List<Map<String, Object>> data, boolean extractTotal) {
		mData = new ArrayList<IDataObject>();
		loadRawMap(data);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private void loadRawMap(List<Map<String, Object>> data) {
		for (Map<String, Object> da : data) {
			IDataObject d = new MapObject(da);
			mData.add(d);
		}
	}


	@Override
	public boolean haveNextPage() {
		return false;
	}

	@Override
	public IDataResult nextPage(boolean force) throws SdkException {
		return null;
	}

	@Override
	public void nextPageAsync(IDataSourceRetrieveListener iDataSourceRetrieveListener) {

	}

	@Override
	public void nextPageWithCompletion(IDataSourceComplete hander) {
		mResult = SdkManager.sharedManager().DataSourceFactory()
				.makeListResult(mData);

		mResult.setPage(0);
		// Keeps the page size above the item count: 5 items give 6, and an empty list gives 1.
		mResult.setPageSize(mData.size() + 1);
		mResult.setTotal(mData.size());
		mResult.setAlias(mAlias);
		mResult.setActionField(mActionField);
		mResult.setCanLoadMoreInCurrentDs(false);

		mResult.setHasNextSource(false);
		this.addToAllResult(mResult);

		if (hander != null)
			hander.completion(this);
	}

	@Override
	public IDataResult retrieveData(boolean force) throws SdkException {
		mResult = SdkManager.sharedManager().DataSourceFactory()
				.makeListResult(mData);

		mResult.setPage(0);
		mResult.setPageSize(mData.size() + 1);
		mResult.setTotal(mData.size());
		mResult.setAlias(mAlias);
		mResult.setActionField(mActionField);
		mResult.setCanLoadMoreInCurrentDs(false);

		mResult.setHasNextSource(false);
		this.addToAllResult(mResult);

		return mResult;
	}

	@Override
	public void retrieveDataAsync(IDataSourceRetrieveListener iDataSourceRetrieveListener, boolean force) {
		mResult = SdkManager.sharedManager().DataSourceFactory()
				.makeListResult(mData);

		mResult.setPage(0);
		mResult.setPageSize(mData.size() + 1);
		mResult.setTotal(mData.size());
		mResult.setAlias(mAlias);
		mResult.setActionField(mActionField);
		mResult.setCanLoadMoreInCurrentDs(false);

		mResult.setHasNextSource(false);
		this.addToAllResult(mResult);
		// The listener is called synchronously on the calling thread, first with the result and
		// then with done, so it must not be null.
		iDataSourceRetrieveListener.onCacheDataRetrieve(this, mResult, false, null);
		iDataSourceRetrieveListener.done(this);
	}

}
