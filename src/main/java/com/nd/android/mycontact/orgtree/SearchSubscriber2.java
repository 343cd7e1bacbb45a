/*
 * Main-thread end of a search: forwards the emitted result to the view and hides search progress
 * on completion.
 */
package com.nd.android.mycontact.orgtree;

import com.nd.android.mycontact.R;
import com.nd.android.mycontact.tree.OrgTreePresenter2.SearchResult;

import rx.Subscriber;

class SearchSubscriber2 extends Subscriber {
    final SearchResult result;
    final OrgTreePresenterImpl3 presenter;

    SearchSubscriber2(OrgTreePresenterImpl3 presenter, SearchResult result){
        this.presenter = presenter;
        this.result = result;
    }

    public void deliverSearch(SearchResult result){
        presenter.view.onSearchFinish(result);
    }

    @Override
    public void onCompleted() {
        presenter.view.dismissSearchProgress();
    }

    @Override
    public void onError(Throwable e) {
        // On error the view still gets the SearchResult this subscriber was created with, whose
        // users stay null when the search call itself threw. A failure toast follows.
        presenter.view.onSearchFinish(result);
        presenter.view.toast(R.string.tree_data_load_faild);
    }

    @Override
    public void onNext(Object o) {
        deliverSearch((SearchResult)o);
    }
}
