/*
 * Filter predicate that lets a history through only while the presenter's portal reports history
 * status 1; the history value itself is not inspected, and the portal is read when each value
 * arrives.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.sdk.model.SearchHistory;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class ReadyGroupFilter implements Func1<SearchHistory, Boolean> {
    final SearchPresenter view;

    ReadyGroupFilter(SearchPresenter p) {
        this.view = p;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Boolean call(SearchHistory searchHistory) {
        return 1 == view.searchPortal.getHistoryStatus();
    }
}
