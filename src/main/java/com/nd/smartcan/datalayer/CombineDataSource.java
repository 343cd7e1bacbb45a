/*
 * Presents a list of child data sources as one paged source. Each page is filled by pulling pages
 * from the current child, moving on when that child cannot load more, until the collected items
 * reach the page size or the children run out. mPointer marks the current child and keeps its
 * place across pages; reset rewinds it to the first child. Arguments and page size are forwarded
 * to every child.
 */
package com.nd.smartcan.datalayer;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.datalayer.exception.SdkException;
import com.nd.smartcan.datalayer.interfaces.IDataResult;
import com.nd.smartcan.datalayer.interfaces.IDataSource;

import java.util.List;

/**
 * Combine多个DataSource组合
 */
public final class CombineDataSource extends DataSourceBase {

	private List<IDataSource> mDataSources;
	/**
	 * Index of the child being read; a value equal to the list size means every child is used up.
	 */
	private int mPointer = 0;
	private ListMapResult mTmpResult;

	public CombineDataSource(List<IDataSource> datasources) {
		mDataSources = datasources;
		mPointer = 0;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private IDataSource currentDataSource() {
		// Returns null when the pointer is past the last source.
		return mDataSources == null || mPointer >= mDataSources.size() ? null : mDataSources.get(mPointer);
	}

	/**
	 * Can leave the pointer at the list size, after which currentDataSource also returns null.
	 */
	private IDataSource nextDataSource() {
		mPointer++;
		if (mPointer > mDataSources.size() - 1)
			return null;
		else
			return currentDataSource();
	}

	private void makeResult() {
		IDataSource current = currentDataSource();
		if (current == null)
			return;

		// an already paged source that cannot load more is skipped
		if (current.getPage() != -1) {
			if (!current.result().canLoadMoreInCurrentDs()) {
				current = nextDataSource();
			}
		}

		// Example with page size 10: child A has page -1 and returns 4 items that cannot load
		// more. Since 4 < 10 it recurses, A is skipped, B is fetched and returns 8, and 12 ≥ 10
		// stops it. A page can therefore hold more than the page size.
		if (current != null) {
			current.nextPageWithCompletion(null);
			IDataResult data = current.result();
			mTmpResult.addResult(data.allItems());
			// Set before recursing, so deeper calls overwrite it and the last fetched source's
			// flag is the one kept.
			mTmpResult.setCanLoadMoreInCurrentDs(data.canLoadMoreInCurrentDs());
			if (mTmpResult.count() < mPageSize) {
				makeResult();
			}
		}

	}

	private ListMapResult nextPage(int page) {
		// Each page starts a fresh buffer that makeResult fills. Total is -1 because the combined
		// size is not known.
		mTmpResult = new ListMapResult();
		mTmpResult.setPage(mPage);
		mTmpResult.setTotal(-1);
		mTmpResult.setPageSize(mPageSize);
		makeResult();
		return mTmpResult;
	}

	@Override
	public void bindArgument(String param, Object value) {
		if (mDataSources != null) {
			for (IDataSource d : mDataSources) {
				d.bindArgument(param, value);
			}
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
	public synchronized void nextPageWithCompletion(IDataSourceComplete hander) {
		// mPage starts at -1, so the first call builds page 0.
		mPage++;
		int page = mPage;
		int pageSize = mPageSize;
		mResult = nextPage(mPage);
		mResult.setTotal(-1);
		mResult.setPage(page);
		mResult.setPageSize(pageSize);
		mResult.setAlias(mAlias);
		// there is a next source while the pointer is not at the last one
		if(mPointer < mDataSources.size() - 1){
			mResult.setHasNextSource(true);
		} else{
			mResult.setHasNextSource(false);
		}

		// Also appends the page to the result accumulated across pages, which result() returns.
		addToAllResult(mResult);
		if (hander != null)
			hander.completion(this);
	}

	@Override
	public void reset() {
		mPointer = 0;
		if (mDataSources != null) {
			for (IDataSource d : mDataSources) {
				d.reset();
			}
		}
	}

	@Override
	public IDataResult retrieveData(boolean force) throws SdkException {
		return null;
	}

	@Override
	public void retrieveDataAsync(IDataSourceRetrieveListener iDataSourceRetrieveListener, boolean force) {

	}

	@Override
	public void setPageSize(int pageSize) {
		mPageSize = pageSize;
		if (mDataSources != null) {
			for (IDataSource d : mDataSources) {
				d.setPageSize(pageSize);
			}
		}
	}

}
