/*
 * Loads the child departments of one expanded tree item on subscription, converts each OrgNode to
 * a tree item through the presenter, and emits the whole list once.
 * OrgTreePresenterImpl.expandDepart pairs it with DepartExpandSubscriber and runs it on the io
 * scheduler.
 */
package com.nd.android.mycontact.orgtree;

import com.nd.android.mycontact.orgtree.model.OrgNodeTreeNode;
import com.nd.smartcan.accountclient.core.OrgNode;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

class DepartExpandOnSubscribe implements Observable.OnSubscribe {
    final OrgNodeTreeNode parentItem;
    final OrgTreePresenterImpl presenter;

    DepartExpandOnSubscribe(OrgTreePresenterImpl presenter, OrgNodeTreeNode parentItem) {
        super();
        this.presenter = presenter;
        this.parentItem = parentItem;
    }

    public void loadChildItems(Subscriber subscriber) {
        List<OrgNodeTreeNode> result = null;
        List<OrgNode> orgs = null;
        try {
            result = new ArrayList<OrgNodeTreeNode>();
            // Passes the same (-1, 0) arguments as the root load. A null answer yields an empty
            // list rather than an error.
            orgs = this.parentItem.getNode().getSubOrgNodes(-1, 0);
            if (orgs != null) {
                for (OrgNode org : orgs) {
                    result.add(presenter.toTreeItem(org));
                }
            }
            subscriber.onNext(result);
            subscriber.onCompleted();
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }

    @Override
    public void call(Object t) {
        loadChildItems((Subscriber) t);
    }

}
