/*
 * Delivers a virtual-organization node's children to the view on the main thread, with the row
 * position and parent it was built for; the list is null when there are no children. Completion
 * and error both clear presenter.expandSubscription and hide progress. An error shows the
 * tree_load_fail_text toast instead of passing the exception on.
 */
package com.nd.android.mycontact.orgtree;

import com.nd.android.mycontact.R;
import com.nd.android.mycontact.orgtree.model.OrganizationTreeNode;

import java.util.List;

import rx.Subscriber;

class VOrgExpandSubscriber extends Subscriber {
    final OrganizationTreeNode parentItem;
    final int position;
    final BaseOrgTreeLoader presenter;

    VOrgExpandSubscriber(BaseOrgTreeLoader presenter, int position, OrganizationTreeNode parentItem) {
        super();
        this.presenter = presenter;
        this.position = position;
        this.parentItem = parentItem;
    }

    public void handleItems(List nodes) {
        presenter.view.onExpandVOrgNode(position, parentItem, nodes);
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
        presenter.view.toast(R.string.tree_load_fail_text);
    }

    @Override
    public void onNext(Object t) {
        handleItems((List) t);
    }

}
