/*
 * Turns a search provider into its result stream for one fixed search condition and wraps that
 * stream with statistics hooks. Subscribing fires SearchStartedAction, and normal completion fires
 * SearchCompletedAction2, which reads the condition back from this object to report the keyword.
 * SearchMorePresenter.searchProvider applies it through flatMap.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

class ProviderSearchFunc2<T> implements Func1<ISearchProvider<T>, Observable<List<T>>> {
    final SearchMorePresenter presenter;
    final ISearchCondition condition;

    ProviderSearchFunc2(SearchMorePresenter p, ISearchCondition condition) {
        this.presenter = p;
        this.condition = condition;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Observable<List<T>> querySearch(ISearchProvider<T> provider) {
        // An error skips the completion statistic, because doOnCompleted runs only on onCompleted.
        return provider.getSearchObservable(this.condition).doOnSubscribe(new SearchStartedAction(this, provider)).doOnCompleted(new SearchCompletedAction2(this, provider));
    }

    @Override
    public Observable<List<T>> call(ISearchProvider<T> provider) {
        return querySearch(provider);
    }
}
