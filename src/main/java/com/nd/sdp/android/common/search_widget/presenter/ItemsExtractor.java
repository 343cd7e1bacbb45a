/*
 * Maps a loaded SearchHistory to its list of history items, so later stages of a SearchPresenter
 * stream work on the items alone.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.sdk.model.HistoryItem;
import com.nd.sdp.android.common.search_widget.sdk.model.SearchHistory;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Func1;

class ItemsExtractor implements Func1<SearchHistory, List<HistoryItem>> {
    final SearchPresenter view;

    ItemsExtractor(SearchPresenter p) {
        this.view = p;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<HistoryItem> call(SearchHistory searchHistory) {
        // Dereferences searchHistory, so a null history throws NullPointerException; a null items
        // list is passed on unchanged.
        return searchHistory.items;
    }
}
