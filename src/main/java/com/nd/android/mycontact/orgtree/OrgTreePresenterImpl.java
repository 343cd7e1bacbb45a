/*
 * Starts the department tree's three background jobs: root load, department expansion and search.
 * Each runs as an Observable on the io scheduler and reports on the Android main thread. Each job
 * has one Subscription field that doubles as an in-flight flag: a request is ignored while its
 * field is non-null, and the matching subscriber class sets the field back to null on completion
 * or error. The helper classes read view, the subscription fields and toTreeItem directly, which
 * requires these members to stay package-visible.
 */
package com.nd.android.mycontact.orgtree;

import com.nd.android.mycontact.orgtree.model.NodeFactory;
import com.nd.android.mycontact.orgtree.model.NodeType;
import com.nd.android.mycontact.orgtree.model.OrgNodeTreeNode;
import com.nd.android.mycontact.tree.OrgTreePresenter;
import com.nd.smartcan.accountclient.core.OrgNode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrgTreePresenterImpl implements OrgTreePresenter {
    OrgTreeView view;

    Subscription loadSubscription;
    Subscription expandSubscription;
    Subscription searchSubscription;

    public OrgTreePresenterImpl(OrgTreeView view) {
        super();
        this.view = view;
    }

    /**
     * Wraps an OrgNode in a Depart tree node keyed by its node id and parent id, and keeps the
     * OrgNode itself for later expansion. A null input gives a null result.
     */
    final OrgNodeTreeNode toTreeItem(OrgNode org) {
        if (org == null) {
            return null;
        }
        long pid = org.getParentId();
        OrgNodeTreeNode treeItem = (OrgNodeTreeNode) NodeFactory.INSTANCE.create(NodeType.Depart, org.getNodeId(), pid,
                org.getNodeName());
        treeItem.setNode(org);
        return treeItem;
    }

    @Override
    public void cancelAll() {
        // Stops delivery of any pending results to the view.
        if (loadSubscription != null)
            loadSubscription.unsubscribe();
        if (expandSubscription != null)
            expandSubscription.unsubscribe();
        if (searchSubscription != null)
            searchSubscription.unsubscribe();
    }

    @Override
    public void cancelSearch() {
        if (searchSubscription != null)
            searchSubscription.unsubscribe();
        // Clearing the field lets the next searchDeparts start at once.
        searchSubscription = null;
    }

    @Override
    public void loadRootDeparts() {
        // A second call while a load is running is dropped, not queued.
        if (loadSubscription == null) {
            view.showProgress();
            loadSubscription = Observable.create(new DepartLoadOnSubscribe(this)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new DepartLoadSubscriber(this));
        }
    }

    @Override
    public void expandDepart(int position, OrgNodeTreeNode parentItem) {
        // Only one expansion runs at a time, so a request for another department during a load is
        // ignored, and position and parentItem always belong to the running job.
        if (expandSubscription == null) {
            view.showProgress();
            expandSubscription = Observable.create(new DepartExpandOnSubscribe(this, parentItem))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DepartExpandSubscriber(this, position, parentItem));
        }
    }

    @Override
    public void searchDeparts(String keyword, int page, int pageSize, boolean exactMatch) {
        // A search is dropped while another is in flight; call cancelSearch first to start a new
        // keyword or page.
        if (searchSubscription == null) {
            view.showProgress();
            searchSubscription = Observable
                    .create(new SearchOrgOnSubscribe(this, exactMatch, keyword, page, pageSize))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SearchNodeSubscriber(this));
        }
    }

}
