/*
 * Reports a finished provider search to SearchStatistics, using the provider's source code and the
 * keyword from the condition held by the owning ProviderSearchFunc. It runs only on normal
 * completion, not when the provider's stream fails.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.android.common.search_widget.util.SearchStatistics;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action0;

class ProviderCompletedAction implements Action0 {
    final ProviderSearchFunc parent;
    final ISearchProvider provider;

    ProviderCompletedAction(ProviderSearchFunc parent, ISearchProvider provider) {
        this.parent = parent;
        this.provider = provider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call() {
        SearchStatistics.onSearchCompleted(provider.getSearchSourceCode(), parent.condition.getKeyword());
    }
}
