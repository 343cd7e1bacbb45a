/*
 * Sorts each LoadResult's dentries with the presenter's current sort order as the result passes
 * through an openDentry load.
 */
package com.nd.android.sdp.netdisk.ui.presenter.dentry;

import com.nd.android.sdp.netdisk.ui.operator.DentrySortOperator;
import com.nd.android.sdp.netdisk.ui.presenter.dentry.FileListPresenterImpl.LoadResult;

import rx.functions.Func1;

class SortMapFunc implements Func1<LoadResult, LoadResult> {

    final FileListPresenterImpl presenter;

    SortMapFunc(FileListPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public LoadResult call(LoadResult loadResult) {
        return applySort(loadResult);
    }

    public LoadResult applySort(LoadResult loadResult) {
        // sortStrategy is read as each result arrives, on the io scheduler; the result object is
        // changed in place and returned.
        loadResult.dentries = DentrySortOperator.sortDentries(loadResult.dentries, presenter.sortStrategy);
        return loadResult;
    }
}
