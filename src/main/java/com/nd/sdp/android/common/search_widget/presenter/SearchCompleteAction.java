/*
 * Finishes a search run for one provider and keyword. It shows the loading footer, lets the
 * presenter update the load-more state for that provider and adds the net-search section for the
 * keyword, then updates the view depending on how many items the section adapter holds.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.util.Log;

import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action0;

class SearchCompleteAction implements Action0 {
    final SearchMorePresenter presenter;
    final ISearchProvider provider;
    final String keyword;

    SearchCompleteAction(SearchMorePresenter owner, ISearchProvider dataProvider, String keyword) {
        this.presenter = owner;
        this.provider = dataProvider;
        this.keyword = keyword;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call() {
        Log.d("SearchMoreFragmentPrese", "do search completed.");
        presenter.view.showLoadingFooter();
        presenter.updateLoadMoreState(provider);
        presenter.addNetSearchSection(keyword);

        // The item count is read after addNetSearchSection has run.
        if (presenter.view.getSectionAdapter().getItems().size() == 0) {
            presenter.view.setKeyword(keyword);
        } else {
            presenter.view.showEmpty();
        }
    }
}
