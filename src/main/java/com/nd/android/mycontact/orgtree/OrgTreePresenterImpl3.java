/*
 * Presents an organization tree kept in one TreeDataModel that the view reads directly. loadTree
 * fills the model with the sub-organizations of id 0, expandNode loads one node's children and
 * appends them under it, and searchUsers runs a keyword search. Each runs on an io thread through
 * its own OnSubscribe class and reports on the main thread through a matching subscriber. Tree
 * nodes carry only ids, so departNodes and orgNodes keep the account objects behind each id for
 * ExpandOnSubscribe to look up; both maps are emptied on every root load and on release.
 */
package com.nd.android.mycontact.orgtree;

import com.nd.android.mycontact.common.CommonUtil;
import com.nd.android.mycontact.orgtree.model.NodeFactory;
import com.nd.android.mycontact.orgtree.model.NodeType;
import com.nd.android.mycontact.orgtree.model.OrgNodeTreeNode;
import com.nd.android.mycontact.orgtree.model.OrganizationTreeNode;
import com.nd.android.mycontact.orgtree.model.TreeNode2;
import com.nd.android.mycontact.orgtree.model.UserTreeNode;
import com.nd.android.mycontact.tree.OrgTreePresenter2;
import com.nd.android.mycontact.tree.OrgTreePresenter2.OrgTreeView;
import com.nd.android.mycontact.tree.OrgTreePresenter2.SearchResult;
import com.nd.android.mycontact.tree2.TreeDataModel;
import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.language.MapHelper;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrgTreePresenterImpl3  implements OrgTreePresenter2 {

    private Subscription searchSubscription;
    private Subscription loadSubscription;
    Subscription expandSubscription;
    private final String userAmountKey ="user_amount";

    /**
     * Department objects by node id, added by createDepartNode and read back when a department
     * node is expanded.
     */
    Map<Long, OrgNode> departNodes = new HashMap<Long, OrgNode>();

    /**
     * Organization objects by org id, added by createOrgNode and read back when an organization
     * node is expanded.
     */
    Map<Long, Organization> orgNodes = new HashMap<Long, Organization>();

    OrgTreeView view;

    TreeDataModel orgTree;

    public OrgTreePresenterImpl3(OrgTreeView view){
        this.view = view;
        orgTree = new TreeDataModel();
    }

    /**
     * Returns the long stored under the user_amount key of the organization's additional
     * properties, or 0 when it is absent.
     */
    private long getUserAmount(Organization org){
        return MapHelper.getLongValueByKey(org.getAdditionalProperties(), userAmountKey, 0L);
    }

    /**
     * The parent id comes from the department object itself, not from the node being expanded.
     * Registering the department in departNodes is what lets it be expanded later.
     */
    private OrgNodeTreeNode createDepartNode(OrgNode orgNode) {
        OrgNodeTreeNode node = null;
        if(orgNode == null)
            return null;
        long parentId = orgNode.getParentId();
        node = (OrgNodeTreeNode)NodeFactory.INSTANCE.createNode(NodeType.Depart, orgNode.getNodeId(), parentId, orgNode.getNodeName());
        node.setNode(orgNode);
        departNodes.put(orgNode.getNodeId(), orgNode);
        return node;
    }

    /**
     * Unlike the department and user builders, this one has no null check, so a null organization
     * throws. Registering the organization in orgNodes is what lets its node be expanded later.
     */
    private OrganizationTreeNode createOrgNode(long parentId, Organization org, long userAmount) {
        OrganizationTreeNode node = null;
        String orgName = CommonUtil.getOrgName(org);
        node = (OrganizationTreeNode)NodeFactory.INSTANCE.createNode(NodeType.Org, org.getOrgId(), parentId, orgName);
        node.setOrgId(userAmount);
        orgNodes.put(org.getOrgId(), org);
        return node;
    }

    private UserTreeNode createUserNode(User user, long parentId) {
        UserTreeNode node = null;
        if(user == null)
            return null;
        node = (UserTreeNode)NodeFactory.INSTANCE.createNode(NodeType.User, user.getUid(), parentId, user.getNickName());
        node.setUser(user);
        return node;
    }

    /**
     * Appends loaded children under the expanded node (users first, then departments, then
     * sub-organizations) and tells the view whether anything was added. Null data does nothing and
     * the view is not called. Example: 0 users, 2 departments and null orgs give readChildren
     * true, while three empty or null lists give false.
     */
    void bindChildren(TreeNode2 treeNode, TreeData data){
        boolean readChildren = false;
        if(data != null){
            List<Organization> orgs = data.orgs;
            List<OrgNode> departs = data.departs;
            List<User> users = data.users;

            if(users != null) {
                for(int i = 0; i < users.size(); i++){
                    User user = users.get(i);
                    UserTreeNode userTreeNode = createUserNode(user, treeNode.getId());
                    orgTree.addChild(treeNode, userTreeNode);
                }
            }
            if(departs != null) {
                for(int i = 0; i < departs.size(); i++){
                    OrgNode departNode = departs.get(i);
                    OrgNodeTreeNode departTreeNode = createDepartNode(departNode);
                    orgTree.addChild(treeNode, departTreeNode);
                }
            }

            if(orgs != null) {
                for(int i = 0; i < orgs.size(); i++){
                    Organization org = orgs.get(i);
                    long amount = getUserAmount(org);
                    // Sub-organizations take the expanded node's id as their parent id,
                    // as users and departments do.
                    OrganizationTreeNode orgTreeNode = createOrgNode(treeNode.getId(), org, amount);
                    orgTree.addChild(treeNode, orgTreeNode);
                }
            }

            readChildren = ((departs != null && departs.size() > 0) ||
                    (users != null && users.size() > 0) ||
                    (orgs != null && orgs.size() > 0));
            view.onExpandOrgNode(readChildren, orgTree, treeNode);
        }
    }

    /**
     * Carries one expansion result and is filled on the io thread; any of the three lists may be
     * null.
     */
    static class TreeData{
        public List<OrgNode> departs;
        public List<User> users;
        public List<Organization> orgs;
    }


    final List<TreeNode2> loadRootNodes() throws DaoException
    {
        // Clearing first drops entries from a previous load, so lookups only see nodes of the
        // current tree.
        departNodes.clear();
        orgNodes.clear();
        List<TreeNode2> result = new ArrayList<TreeNode2>();
        List<Organization> orgList = VORGManager.getInstance().getSubOrganization(0, -1, 0);//会抛出dao异常
        // A null or empty list yields an empty root list rather than an error.
        if(orgList == null || orgList.isEmpty()) {

        } else {
            for(Organization current : orgList) {
                long amount = getUserAmount(current);
                result.add(createOrgNode(0L, current, amount));
            }
        }
        return result;
    }

    /**
     * Cancels all three kinds of work and empties the lookup maps. Nodes from before can then no
     * longer be expanded, since the lookup finds nothing and the expansion reports an error.
     */
    @Override
    public void release() {
        if(searchSubscription != null)
            searchSubscription.unsubscribe();
        if(loadSubscription != null)
            loadSubscription.unsubscribe();
        if(expandSubscription != null)
            expandSubscription.unsubscribe();
        departNodes.clear();
        orgNodes.clear();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void expandNode(TreeNode2 treeNode, int position) {
        // Only the newest expansion reaches the view; an earlier one still running is cancelled.
        if(expandSubscription != null)
            expandSubscription.unsubscribe();
        expandSubscription =
                Observable.create(new ExpandOnSubscribe(this, treeNode))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ExpandSubscriber2(this, treeNode));
    }

    @Override
    public void cancelSearch() {
        if(searchSubscription != null){
            searchSubscription.unsubscribe();
            searchSubscription = null;
        }
    }

    @Override
    public void searchUsers(String keyword, int page, int pageSize, boolean append) {
        SearchResult result = new SearchResult();
        result.keyword = keyword;
        result.page = page;
        result.pageSize = pageSize;
        result.hasMore = append;

        // Any running search is cancelled first, so only results for the latest keyword and page
        // reach the view.
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
            searchSubscription = null;
        }
        searchSubscription = Observable.create(new SearchOnSubscribe(this, result))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SearchSubscriber2(this, result));
    }

    @Override
    public void loadTree() {
        loadSubscription = Observable.create(new TreeLoadOnSubscribe(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TreeLoadSubscriber2(this));
    }


    @Override
    public void expandOrgNode(TreeNode2 treeNode, int position) {
        expandNode(treeNode, position);
    }

    @Override
    public void stopSync() {
    }

    @Override
    public void onDestroy() {
        // Tear-down is the same as release.
        release();
    }
}
