/*
 * Drives an org-selection view through three kinds of background work: loading the root list,
 * expanding a node, and searching users. Each runs on an io thread and delivers results on the
 * Android main thread. Each kind keeps its own Subscription field, and the subscriber classes
 * created here receive this loader and read or clear those fields, so a non-null field means that
 * work is in flight. init() must run before loading, because subclasses reach the manager through
 * the vorgManager field it sets. getCurrentOrg and getSubOrgs are the hooks a subclass overrides
 * to choose the tree's roots.
 */
package com.nd.android.mycontact.orgtree;

import com.nd.android.mycontact.common.CommonUtil;
import com.nd.android.mycontact.orgtree.model.NodeFactory;
import com.nd.android.mycontact.orgtree.model.NodeType;
import com.nd.android.mycontact.orgtree.model.OrganizationTreeNode;
import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.nd.android.mycontact.tree.OrgSelectPresenter;
import com.nd.android.mycontact.tree.OrgSelectPresenter.OrgSelectView;

/**
 * 组织机构选择控制器基类
 *
 */
public class BaseOrgTreeLoader implements OrgSelectPresenter {

    protected OrgSelectView view;
    protected VORGManager vorgManager;

    protected Subscription loadSubscription;
    protected Subscription expandSubscription;
    protected Subscription searchSubscription;


    public BaseOrgTreeLoader(OrgSelectView view) {
        this.view = view;
    }

    /**
     * Empty hook that the root load calls first; being final, subclasses cannot override it.
     */
    final void prepare() {

    }

    /**
     * Default roots are a one-element list holding the given organization itself, so the tree
     * starts at the current user's organization.
     */
    protected List<Organization> getSubOrgs(Organization org) throws DaoException {
        List<Organization> orgList = new ArrayList<Organization>();
        orgList.add(org);
        return orgList;
    }

    /**
     * Reads the organization from the current user, then from its user info if the first attempt
     * gave null or threw; exceptions are printed and swallowed. A found organization is replaced
     * by whatever CommonUtil.getOrganization returns for its id, so null means none was found.
     */
    protected Organization getCurrentOrg() throws DaoException {
        Organization currOrg = null;

        try {
            currOrg = UCManager.getInstance().getCurrentUser().getUser().
                    getOrganization();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (currOrg == null) {
            try {
                currOrg = UCManager.getInstance().getCurrentUser().getUserInfo().
                        getOrganization();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (currOrg != null)
            currOrg = CommonUtil.getOrganization(currOrg.getOrgId());
        return currOrg;
    }

    /**
     * Returns null for a null organization; otherwise builds an Org-type node keyed by the
     * organization id and keeps the organization on it.
     */
    OrganizationTreeNode createOrgNode(long parentId, Organization org) {
        OrganizationTreeNode node = null;
        if(org == null)
            return null;
        String orgName = CommonUtil.getOrgName(org);
        node = (OrganizationTreeNode)NodeFactory.INSTANCE.createNode(NodeType.Org, org.getOrgId(), parentId, orgName);
        node.setOrganization(org);
        return node;
    }

    @Override
    public void init() {
        vorgManager = VORGManager.getInstance();
    }


    @Override
    public void expandOrg(int position, final OrganizationTreeNode treeNode) {
        // A null node is ignored; otherwise any earlier expansion is cancelled so only the latest
        // one reaches the view.
        if(treeNode != null) {
            if(expandSubscription != null) {
                expandSubscription.unsubscribe();
            }
            view.showProgress();
            expandSubscription = Observable.create(new VOrgChildrenLoader(this,treeNode))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new VOrgExpandSubscriber(this, position, treeNode));
        }
    }

    @Override
    public void searchUsers(String keyword, int page, int pageSize, boolean appendResult) {
        if(searchSubscription != null) {
            // A fresh search replaces one in flight, but an append request is dropped while an
            // earlier search subscription is still held.
            if(!appendResult) {
                searchSubscription.unsubscribe();
            } else {
                return;
            }
        }
        view.showProgress();
        searchSubscription = Observable.create(new VOrgSearchOnSubscribe(this, keyword, page, appendResult, pageSize))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new VOrgSearchSubscriber(this));
    }

    @Override
    public void unsubscribeAll() {
        if(loadSubscription != null)
            loadSubscription.unsubscribe();
        if(expandSubscription != null)
            expandSubscription.unsubscribe();
        if(searchSubscription != null)
            searchSubscription.unsubscribe();
    }

    @Override
    public void loadVOrgs() {
        // Only one root load runs at a time; OrgLoadSubscriber sets the field back to null when
        // the load ends, which allows another.
        if(loadSubscription == null) {
            view.showProgress();
            loadSubscription = Observable.create(new OrgLoadOnSubscribe(this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new OrgLoadSubscriber(this));
        }
    }

    @Override
    public void cancelSearch() {
        if(searchSubscription != null) {
            // Nulling the field lets later append searches start, and progress is dismissed here
            // because the unsubscribed subscriber gets no further callbacks.
            searchSubscription.unsubscribe();
            searchSubscription = null;
            view.dismissProgress();
        }
    }

}
