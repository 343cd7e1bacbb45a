/*
 * Fetches the top-level departments of the view's organization on subscription and emits them as
 * one list of tree items. OrgTreePresenterImpl.loadRootDeparts pairs it with DepartLoadSubscriber
 * and subscribes it on the io scheduler.
 */
package com.nd.android.mycontact.orgtree;

import com.nd.android.mycontact.orgtree.model.OrgNodeTreeNode;
import com.nd.smartcan.accountclient.core.OrgNode;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

class DepartLoadOnSubscribe implements Observable.OnSubscribe {
    final OrgTreePresenterImpl presenter;

    DepartLoadOnSubscribe(OrgTreePresenterImpl presenter) {
        super();
        this.presenter = presenter;
    }

    public void loadRootItems(Subscriber subscriber) {
        List<OrgNodeTreeNode> result = null;
        List<OrgNode> orgs = null;
        try {
            result = new ArrayList<OrgNodeTreeNode>();
            // getOrganization may throw AccountException or DaoException. The catch below turns
            // either into onError, so the view receives onLoadFaild.
            orgs = presenter.view.getOrganization().getSubOrgNodes(-1, 0);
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
        loadRootItems((Subscriber) t);
    }

}
