/*
 * Filter predicate for a SearchPresenter stream that passes a list of history items only when it
 * is non-null and holds at least one entry, so later steps never receive an empty list.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.sdk.model.HistoryItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Func1;

class NonEmptyListFilter implements Func1<List<HistoryItem>, Boolean> {
    final SearchPresenter view;

    NonEmptyListFilter(SearchPresenter p) {
        this.view = p;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Boolean call(List<HistoryItem> historyItems) {
        return historyItems != null && !historyItems.isEmpty();
    }
}
