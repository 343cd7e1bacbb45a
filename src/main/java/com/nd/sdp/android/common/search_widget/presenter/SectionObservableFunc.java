/*
 * Chooses which view event stream feeds SearchMorePresenter.startSearch for a given provider.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Func1;

class SectionObservableFunc implements Func1<ISearchProvider, Observable<String>> {
    final SearchMorePresenter presenter;

    SectionObservableFunc(SearchMorePresenter p) {
        this.presenter = p;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Observable<String> buildSectionObservable(ISearchProvider provider) {
        // Keyword queries are used only when neither the initial mode nor the provider's mode is
        // NET; otherwise load-more events are used, so a null initialMode with a NET provider
        // gives load-more events. It reads initialMode, not currentMode, so a null initialMode
        // defers to the provider.
        return SearchMode.NET != this.presenter.initialMode && SearchMode.NET != provider.getSearchMode() ? this.presenter.view.getResultAdapter().getSearchQueries() : this.presenter.view.getResultAdapter().getLoadMoreEvents();
    }

    @Override
    public Observable<String> call(ISearchProvider provider) {
        return buildSectionObservable(provider);
    }
}
