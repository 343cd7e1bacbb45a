/*
 * Turns a loaded SearchPortal into the stream of its search history, loaded with the context from
 * the presenter's view and the global SearchConfig. It is used in flatMap, so each portal is
 * replaced by whatever its history observable emits.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.sdk.model.SearchHistory;
import com.nd.sdp.android.common.search_widget.sdk.model.SearchPortal;
import com.nd.sdp.android.common.search_widget.util.SearchConfig;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Func1;

class SearchPortalFunc implements Func1<SearchPortal, Observable<SearchHistory>> {
    final SearchPresenter view;

    SearchPortalFunc(SearchPresenter p) {
        this.view = p;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<SearchHistory> call(SearchPortal searchPortal) {
        // The portal view must be attached, since the context is read from it each time a portal
        // arrives.
        return searchPortal.loadHistory(view.view.getContext(), SearchConfig.get());
    }
}
