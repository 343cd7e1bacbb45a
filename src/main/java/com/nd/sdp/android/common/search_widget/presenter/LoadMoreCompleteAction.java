/*
 * Runs when a load-more request completes: it calls setLoadMoreEnabled(false) and decides from the
 * page size whether another page may exist.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Action0;

class LoadMoreCompleteAction implements Action0 {
    final SearchMorePresenter presenter;
    final List results;
    final int pageSize;

    LoadMoreCompleteAction(SearchMorePresenter owner, List results, int pageSize) {
        this.presenter = owner;
        this.results = results;
        this.pageSize = pageSize;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call() {
        presenter.view.setLoadMoreEnabled(false);
        // results is the list object given to the constructor, so its size is read when this runs.
        // For example, pageSize 20 with 20 results gives hasMore true, and 13 results give false.
        presenter.hasMore = results.size() >= pageSize;
        Log.d("SearchMoreFragmentPrese", "load more complete, has more ? " + presenter.hasMore);
    }
}
