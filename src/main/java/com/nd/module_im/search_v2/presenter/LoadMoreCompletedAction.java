package com.nd.module_im.search_v2.presenter;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action0;

/**
 * Ends a "load more"; more pages exist when this page was full.
 */
class LoadMoreCompletedAction implements Action0 {
    final SearchPresenter presenter;
    final int oldCount;

    /*package*/ LoadMoreCompletedAction(SearchPresenter presenter, int oldCount) {
        this.presenter = presenter;
        this.oldCount = oldCount;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call() {
        // 20 is the page size SearchSourceOnSubscribe uses for the pageable group
        presenter.view.onLoadMoreComplete(presenter.resultCount - oldCount >= 20);
    }
}
