/*
 * onNext handler for doSearch. It forwards each batch of results, together with the provider the
 * query was built for, to SearchMorePresenter.onSearchResults, which ignores empty batches and
 * builds or extends that provider's section.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Action1;

class SearchResultAction implements Action1<List> {
    final SearchMorePresenter presenter;
    final ISearchProvider provider;

    SearchResultAction(SearchMorePresenter p, ISearchProvider provider) {
        this.presenter = p;
        this.provider = provider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void handleResults(List list) {
        this.presenter.onSearchResults(list, this.provider);
    }

    @Override
    public void call(List list) {
        handleResults(list);
    }
}
