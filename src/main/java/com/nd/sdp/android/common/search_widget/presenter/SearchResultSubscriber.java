/*
 * Subscriber for a list of history items. It relays each emitted list to the view held by a
 * SearchPresenter and clears that view's list when the stream ends, whether by completion or by
 * error.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.sdk.model.HistoryItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Subscriber;

class SearchResultSubscriber extends Subscriber<List<HistoryItem>> {
    final SearchPresenter view;

    SearchResultSubscriber(SearchPresenter view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
        view.view.clearList();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        view.view.clearList();
    }

    @Override
    public void onNext(List<HistoryItem> items) {
        showResults(items);
    }

    public void showResults(List<HistoryItem> items) {
        view.view.showResults(items);
    }
}
