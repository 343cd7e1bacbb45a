package com.nd.module_im.search_v2.presenter;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action0;

/**
 * Ends a new search; more pages exist when the pageable group filled its first page.
 */
class SearchCompletedAction implements Action0 {
    final SearchPresenter presenter;

    /*package*/ SearchCompletedAction(SearchPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call() {
        // 20 is the page size SearchSourceOnSubscribe uses for the pageable group
        presenter.view.onSearchComplete(presenter.currentSource != null
                && presenter.resultCount >= 20);
    }
}
