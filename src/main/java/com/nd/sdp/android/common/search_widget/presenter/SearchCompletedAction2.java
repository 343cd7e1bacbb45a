/*
 * Completion hook for one provider query that reports the provider's source code and the query
 * keyword to SearchStatistics. The keyword is read from the owning ProviderSearchFunc2's condition
 * when the stream completes, not when this action is built.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.android.common.search_widget.util.SearchStatistics;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action0;

class SearchCompletedAction2 implements Action0 {
    final ProviderSearchFunc2 query;
    final ISearchProvider provider;

    SearchCompletedAction2(ProviderSearchFunc2 search, ISearchProvider provider) {
        this.query = search;
        this.provider = provider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call() {
        SearchStatistics.onSearchCompleted(this.provider.getSearchSourceCode(), this.query.condition.getKeyword());
    }
}
