/*
 * Delivers the root department list to the view. On completion or error it clears
 * presenter.loadSubscription and hides progress, so loadRootDeparts will accept a new request.
 */
package com.nd.android.mycontact.orgtree;

import com.nd.android.mycontact.orgtree.model.OrgNodeTreeNode;

import java.util.List;

import rx.Subscriber;

class DepartLoadSubscriber extends Subscriber {
    final OrgTreePresenterImpl presenter;

    DepartLoadSubscriber(OrgTreePresenterImpl presenter) {
        super();
        this.presenter = presenter;
    }

    public void handleRootItems(List<OrgNodeTreeNode> nodes) {
        presenter.view.onLoadSuccess(nodes);
    }

    @Override
    public void onCompleted() {
        presenter.loadSubscription = null;
        presenter.view.dismissProgress();
    }

    @Override
    public void onError(Throwable e) {
        presenter.loadSubscription = null;
        presenter.view.dismissProgress();
        presenter.view.onLoadFaild(e);
    }

    @Override
    public void onNext(Object t) {
        handleRootItems((List<OrgNodeTreeNode>) t);
    }

}
