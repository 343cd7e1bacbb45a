/*
 * Loads the sub-organizations of a virtual-organization tree node through the loader's vorgManager
 * and emits them as tree nodes, or emits null when there are none. VOrgExpandSubscriber receives
 * the emission and passes it straight to the view.
 */
package com.nd.android.mycontact.orgtree;

import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.android.mycontact.orgtree.model.OrganizationTreeNode;
import com.nd.smartcan.accountclient.core.Organization;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

class VOrgChildrenLoader implements Observable.OnSubscribe {
    final OrganizationTreeNode parentItem;
    final BaseOrgTreeLoader presenter;

    VOrgChildrenLoader(BaseOrgTreeLoader presenter, OrganizationTreeNode parentItem) {
        super();
        this.presenter = presenter;
        this.parentItem = parentItem;
    }

    public void loadChildren(Subscriber subscriber) {
        List<OrganizationTreeNode> result = null;
        List<Organization> orgs = null;
        try {
            long orgId = parentItem.getId();
            // the virtual organization root is requested with id 0
            if (parentItem.getId() == VORGManager.getInstance().getVOrganizationId()) {
                orgId = 0;
            }
            // The adjusted orgId is also passed to createOrgNode as the parent of each child, so
            // children of the virtual root get 0 as their parent.
            orgs = presenter.vorgManager.getSubOrganization(orgId, -1, 0);
            if (orgs == null || orgs.size() == 0) {
                // A null or empty answer is emitted as null rather than an empty list, so
                // onExpandVOrgNode must accept null.
                subscriber.onNext(null);
                return;
            }
            result = new ArrayList<OrganizationTreeNode>();
            if (orgs.size() != 0) {
                for (Organization organization : orgs) {
                    result.add(presenter.createOrgNode(orgId, organization));
                }
            }
            subscriber.onNext(result);
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        } finally {
            // The finally block runs even after the early return, so onCompleted clears
            // presenter.expandSubscription and hides progress on every path.
            subscriber.onCompleted();
        }
    }

    @Override
    public void call(Object t) {
        loadChildren((Subscriber) t);
    }

}
