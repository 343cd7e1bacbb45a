/*
 * Clears all search output before a new keyword is handled: it drops the results, stops the
 * refresh indicator, empties the section adapter and redraws. Because it touches views,
 * startSearch runs it after switching to the main thread.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class ResetViewAction implements Action1<String> {
    final SearchMorePresenter presenter;

    ResetViewAction(SearchMorePresenter p) {
        this.presenter = p;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(String keyword) {
        this.presenter.view.clearResults();
        this.presenter.view.setRefreshing(false);
        this.presenter.view.getSectionAdapter().clear();
        this.presenter.view.notifyDataChanged();
    }
}
