/*
 * Builds the root list of the selection tree for BaseOrgTreeLoader. It asks the loader for the
 * current organization, then for the organizations to show, and wraps each one in a node whose
 * parent id is 0. The loader's overridable hooks decide which organizations appear.
 */
package com.nd.android.mycontact.orgtree;

import com.nd.android.mycontact.orgtree.model.OrganizationTreeNode;
import com.nd.smartcan.accountclient.core.Organization;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 虚拟组织机构树加载回调
 *
 */
class OrgLoadOnSubscribe implements rx.Observable.OnSubscribe{

    final BaseOrgTreeLoader presenter;
    OrgLoadOnSubscribe(BaseOrgTreeLoader presenter){
        this.presenter = presenter;
    }

    @Override
    public void call(Object o) {
        loadVOrgs((Subscriber<? super List<OrganizationTreeNode>>)o);
    }

    /**
     * 加载虚拟组织机构
     */
    public void loadVOrgs(Subscriber<? super List<OrganizationTreeNode>> subscriber) {
        try {
            presenter.prepare();
            Organization rootOrg = presenter.getCurrentOrg();
            // A missing root organization becomes an error, so the view shows the failure toast.
            if(rootOrg == null)
                throw new Exception("org is null");
            List<Organization> orgList = presenter.getSubOrgs(rootOrg);
            List<OrganizationTreeNode> root = new ArrayList<OrganizationTreeNode>();
            // An empty organization list is still emitted, as an empty node list.
            if(orgList.size() != 0) {
                for(Organization current : orgList) {
                    root.add(presenter.createOrgNode(0L, current));
                }
            }
            subscriber.onNext(root);
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        } finally {
            // Runs after either onNext or onError; OrgLoadSubscriber ends progress and frees the
            // load slot in both callbacks.
            subscriber.onCompleted();
        }
    }

}
