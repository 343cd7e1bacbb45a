/*
 * Handles each debounced query on the main thread. An empty or null query clears the results on
 * the view; any other query starts a new search through the presenter.
 */
package com.nd.module_im.search_v2.presenter;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class QueryTextAction implements Action1<String> {
    final SearchPresenter presenter;

    /*package*/ QueryTextAction(SearchPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onQuery(String query) {
        // TextUtils.isEmpty treats null and "" alike, so both clear the results.
        if (TextUtils.isEmpty(query)) {
            presenter.view.onSearchCleared();
        } else {
            presenter.startSearch(query);
        }
    }

    @Override
    public void call(String query) {
        onQuery(query);
    }
}
