/*
 * Receives the expanded child list on the main thread and reports it to the view, together with
 * the row position and parent item it was created with. Both onCompleted and onError reset
 * presenter.expandSubscription, which lets expandDepart start another expansion.
 */
package com.nd.android.mycontact.orgtree;

import com.nd.android.mycontact.orgtree.model.OrgNodeTreeNode;

import java.util.List;

import rx.Subscriber;

class DepartExpandSubscriber extends Subscriber {
    final OrgNodeTreeNode parentItem;
    final int position;
    final OrgTreePresenterImpl presenter;

    DepartExpandSubscriber(OrgTreePresenterImpl presenter, int position, OrgNodeTreeNode parentItem) {
        super();
        this.presenter = presenter;
        this.position = position;
        this.parentItem = parentItem;
    }

    public void handleExpandItems(List<OrgNodeTreeNode> nodes) {
        presenter.view.onExpandSuccess(position, parentItem, nodes);
    }

    @Override
    public void onCompleted() {
        presenter.expandSubscription = null;
        presenter.view.dismissProgress();
    }

    @Override
    public void onError(Throwable e) {
        presenter.expandSubscription = null;
        presenter.view.dismissProgress();
        // Progress is dismissed before the failure is reported, so the view's error handling runs
        // with the spinner already gone.
        presenter.view.onExpandFaild(e);
    }

    @Override
    public void onNext(Object t) {
        handleExpandItems((List<OrgNodeTreeNode>) t);
    }

}
