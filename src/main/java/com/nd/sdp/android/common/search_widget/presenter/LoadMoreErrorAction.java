/*
 * Error counterpart of LoadMoreCompleteAction: it prints the failure's stack trace, calls
 * setLoadMoreEnabled(false) and recomputes hasMore the same way from the shared results list and
 * page size.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Action1;

class LoadMoreErrorAction implements Action1<Throwable> {
    final SearchMorePresenter presenter;
    final List results;
    final int pageSize;

    LoadMoreErrorAction(SearchMorePresenter presenter, List results, int pageSize) {

        this.presenter = presenter;
        this.results = results;
        this.pageSize = pageSize;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Throwable throwable) {
        // The throwable is only printed; it is not passed on to the view.
        throwable.printStackTrace();
        presenter.view.setLoadMoreEnabled(false);
        //on error, hasMore follows results.size() >= pageSize, to allow for the next page of data to load
        presenter.hasMore = results.size() >= pageSize;
        Log.d("SearchMoreFragmentPrese", "load more exception, has more ? " + presenter.hasMore);
    }
}
