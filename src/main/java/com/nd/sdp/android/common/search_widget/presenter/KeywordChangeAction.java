/*
 * Reacts to a new keyword by storing it on the presenter and rerunning the search with the
 * presenter's current provider and mode.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class KeywordChangeAction implements Action1<String> {

    final SearchMorePresenter presenter;

    KeywordChangeAction(SearchMorePresenter owner) {
        this.presenter = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(String keyword) {
        Log.d("SearchMoreFragmentPrese", "keyword updated " + keyword);
        // Stored first, so the presenter's field matches the keyword being searched.
        presenter.keyword = keyword;
        presenter.doSearch(presenter.provider, presenter.currentMode, keyword);
    }
}
