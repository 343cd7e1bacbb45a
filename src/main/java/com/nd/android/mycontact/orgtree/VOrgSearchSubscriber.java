/*
 * Hands the virtual-organization search result to the view's onSearchVOrg. On completion or error
 * it hides progress and clears presenter.searchSubscription. An error shows the
 * tree_data_load_faild toast rather than forwarding the exception.
 */
package com.nd.android.mycontact.orgtree;

import com.nd.android.mycontact.R;
import com.nd.android.mycontact.tree.OrgSelectPresenter.VOrgSearchResult;

import rx.Subscriber;

class VOrgSearchSubscriber extends Subscriber {
    final BaseOrgTreeLoader presenter;

    VOrgSearchSubscriber(BaseOrgTreeLoader presenter) {
        super();
        this.presenter = presenter;
    }

    public void handleSearchResult(VOrgSearchResult result) {
        presenter.view.onSearchVOrg(result);
    }

    @Override
    public void onCompleted() {
        presenter.view.dismissProgress();
        presenter.searchSubscription = null;
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.dismissProgress();
        presenter.searchSubscription = null;
        presenter.view.toast(R.string.tree_data_load_faild);
    }

    @Override
    public void onNext(Object t) {
        handleSearchResult((VOrgSearchResult) t);
    }
}
