/*
 * Reports the start of one provider's search to SearchStatistics by source code. Under concatWith
 * this happens when the provider's stream is subscribed, after the previous provider has finished,
 * not when the chain is assembled.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.android.common.search_widget.util.SearchStatistics;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action0;

class ProviderSubscribeAction implements Action0 {
    final ProviderSearchFunc parent;
    final ISearchProvider provider;

    ProviderSubscribeAction(ProviderSearchFunc parent, ISearchProvider provider) {
        this.parent = parent;
        this.provider = provider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call() {
        SearchStatistics.onSearchStart(provider.getSearchSourceCode());
    }
}
