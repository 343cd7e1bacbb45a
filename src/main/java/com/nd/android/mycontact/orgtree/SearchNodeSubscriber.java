/*
 * Passes a SearchResult to the view's onSearchNode on the main thread. Completion or error clears
 * presenter.searchSubscription and hides progress, and an error is also reported through
 * onSearchFaild. The emitted value must be a SearchResult, or the cast in onNext throws.
 */
package com.nd.android.mycontact.orgtree;

import com.nd.android.mycontact.tree.OrgTreePresenter.SearchResult;

import rx.Subscriber;

class SearchNodeSubscriber extends Subscriber {
    final OrgTreePresenterImpl presenter;

    SearchNodeSubscriber(OrgTreePresenterImpl presenter) {
        super();
        this.presenter = presenter;
    }

    public void handleSearchResult(SearchResult result) {
        presenter.view.onSearchNode(result);
    }

    @Override
    public void onCompleted() {
        presenter.searchSubscription = null;
        presenter.view.dismissProgress();
    }

    @Override
    public void onError(Throwable e) {
        presenter.searchSubscription = null;
        presenter.view.dismissProgress();
        presenter.view.onSearchFaild(e);
    }

    @Override
    public void onNext(Object t) {
        handleSearchResult((SearchResult) t);
    }

}
