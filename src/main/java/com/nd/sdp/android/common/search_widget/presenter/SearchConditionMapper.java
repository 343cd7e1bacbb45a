/*
 * Maps each search condition to presenter.searchProvider with the provider captured at
 * construction, so later changes to the presenter's provider do not affect this mapper;
 * DefaultSearchMapper instead reads the presenter's current provider.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Func1;

class SearchConditionMapper implements Func1<ISearchCondition, Observable> {
    final SearchMorePresenter presenter;
    final ISearchProvider provider;

    SearchConditionMapper(SearchMorePresenter owner, ISearchProvider dataProvider) {
        this.presenter = owner;
        this.provider = dataProvider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable call(ISearchCondition condition) {
        return presenter.searchProvider(provider, condition);
    }
}
