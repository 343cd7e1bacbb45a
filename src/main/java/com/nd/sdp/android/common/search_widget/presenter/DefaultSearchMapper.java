/*
 * Turns each search condition into the Observable from the presenter's searchProvider, using
 * whichever provider the presenter holds when the condition arrives.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Func1;

class DefaultSearchMapper implements Func1<ISearchCondition, Observable> {
    final SearchMorePresenter presenter;

    DefaultSearchMapper(SearchMorePresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable call(ISearchCondition condition) {
        // presenter.provider is read on each call, so a provider change applies to the next
        // condition.
        return presenter.searchProvider(presenter.provider, condition);
    }
}
