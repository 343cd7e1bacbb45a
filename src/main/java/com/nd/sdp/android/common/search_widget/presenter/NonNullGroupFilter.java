/*
 * Filter predicate that drops null SearchHistory values from a SearchPresenter stream, so later
 * steps such as ItemsExtractor can dereference the history without their own null check.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.sdk.model.SearchHistory;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class NonNullGroupFilter implements Func1<SearchHistory, Boolean> {
    final SearchPresenter view;

    NonNullGroupFilter(SearchPresenter p) {
        this.view = p;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Boolean call(SearchHistory searchHistory) {
        return searchHistory != null;
    }
}
