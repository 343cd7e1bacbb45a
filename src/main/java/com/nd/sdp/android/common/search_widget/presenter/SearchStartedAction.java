/*
 * Subscription hook for one provider query, attached by ProviderSearchFunc2 through doOnSubscribe,
 * that reports the provider's source code to SearchStatistics as the start of a search. It runs
 * each time the query observable is subscribed, before any results arrive.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.android.common.search_widget.util.SearchStatistics;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action0;

class SearchStartedAction implements Action0 {
    final ProviderSearchFunc2 query;
    final ISearchProvider provider;

    SearchStartedAction(ProviderSearchFunc2 search, ISearchProvider provider) {
        this.query = search;
        this.provider = provider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call() {
        SearchStatistics.onSearchStart(this.provider.getSearchSourceCode());
    }
}
