/*
 * Loads the children of one tree node on the subscribing thread and emits them as a single
 * TreeData. The node's id is looked up in the presenter's departNodes or orgNodes map, which the
 * presenter filled when it created that node, so only nodes the presenter built can be expanded.
 * Department nodes yield sub-departments and users, and organization nodes also yield
 * sub-organizations from VORGManager; department and user lists are sorted before emission.
 */
package com.nd.android.mycontact.orgtree;

import com.nd.android.mycontact.common.OrgTreeUserSortUtil;
import com.nd.android.mycontact.orgtree.model.OrgNodeTreeNode;
import com.nd.android.mycontact.orgtree.model.OrganizationTreeNode;
import com.nd.android.mycontact.orgtree.model.TreeNode2;
import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.core.Organization;

import rx.Observable;
import rx.Subscriber;

class ExpandOnSubscribe implements Observable.OnSubscribe{

    final TreeNode2 node;
    final OrgTreePresenterImpl3 presenter;

    ExpandOnSubscribe(OrgTreePresenterImpl3 presenter, TreeNode2 node){
        this.presenter = presenter;
        this.node = node;
    }

    @Override
    public void call(Object o) {
        fetchChildren((Subscriber<? super OrgTreePresenterImpl3.TreeData>)o);
    }

    public void fetchChildren(Subscriber<? super OrgTreePresenterImpl3.TreeData> subscriber) {
        try {
            OrgTreePresenterImpl3.TreeData data = new OrgTreePresenterImpl3.TreeData();
            // Any other node type reaches onNext with a TreeData whose three lists are all null.
            if(node instanceof OrgNodeTreeNode){
                // An id missing from the map gives null here, and the resulting exception goes to
                // onError like any other failure.
                OrgNode orgNode = presenter.departNodes.get(node.getId());
                data.departs = orgNode.getSubOrgNodes(-1, 0);
                if(data.departs != null)
                    OrgTreeUserSortUtil.sortOrgNodeInNormal(data.departs);
                data.users = orgNode.getUsers(-1, 0);
                if(data.users != null)
                    OrgTreeUserSortUtil.sortOrgTreeUserInNormal(data.users);
            }else if(node instanceof OrganizationTreeNode){
                Organization org = presenter.orgNodes.get(node.getId());
                data.orgs = VORGManager.getInstance().getSubOrganization(org.getOrgId(), -1, 0);
                data.departs = org.getSubOrgNodes(-1, 0);
                if(data.departs != null)
                    OrgTreeUserSortUtil.sortOrgNodeInNormal(data.departs);
                data.users = org.getUsers(-1, 0);
                if(data.users != null)
                    OrgTreeUserSortUtil.sortOrgTreeUserInNormal(data.users);
            }

            subscriber.onNext(data);
            subscriber.onCompleted();
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }
}
