/*
 * Builds and maintains an organization tree for a view. loadTree runs TreeLoader on the io
 * scheduler to resolve the organization and fill the TreeDataModel, and TreeLoadSubscriber hands
 * the model to the view on the main thread. Expanding a department runs ChildrenLoader and
 * ExpandSubscriber the same way, and user searches run SearchUsersOnSubscribe and
 * SearchSubscriber. Each kind of work keeps one Subscription, and starting an expansion or a
 * search cancels the previous one of that kind. orgNodeMap is the shared index used for expansion,
 * so a department can only be expanded after createDepartNode has built it.
 */
package com.nd.android.mycontact.orgtree;

import android.text.TextUtils;
import android.util.Log;

import com.nd.android.mycontact.OrgConfig;
import com.nd.android.mycontact.R;
import com.nd.android.mycontact.checkstate.UidList;
import com.nd.android.mycontact.common.OrgTreeUserSortUtil;
import com.nd.android.mycontact.tree.OrgTreePresenter2;
import com.nd.android.mycontact.parentnodes.OrgNodeParentsFetcher;
import com.nd.android.mycontact.sync.SyncManager;
import com.nd.android.mycontact.tree2.TreeDataModel;
import com.nd.android.mycontact.orgtree.model.NodeFactory;
import com.nd.android.mycontact.orgtree.model.NodeType;
import com.nd.android.mycontact.orgtree.model.OrgNodeTreeNode;
import com.nd.android.mycontact.orgtree.model.TreeNode2;
import com.nd.android.mycontact.orgtree.model.UserTreeNode;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrgTreePresenterImpl2
    implements OrgTreePresenter2
{
    protected static class OrgChildren
    {

        public List<OrgNode> subOrgNodes;
        public List<User> users;

        protected OrgChildren()
        {
            if(Boolean.FALSE)
                System.out.println(Hack.class);
        }
    }


    Organization organization;
    /**
     * Index from node id to department, filled only by createDepartNode and cleared before each
     * full reload and on destroy.
     */
    private Map<Long, OrgNode> orgNodeMap;
    private com.nd.android.mycontact.sync.SyncManager.SyncListener syncListener;
    private SyncManager syncManager;
    Subscription treeSubscription;
    Subscription expandSubscription;
    OrgTreePresenter2.OrgTreeView view;
    /**
     * -1 makes TreeLoader use the signed-in user's organization; any other value is combined with
     * orgName to build one.
     */
    long orgId;
    String orgName;
    /**
     * Department to reveal after loading: a value above 0 makes TreeLoader load the path down to
     * it, and expandAfterLoad resets it to 0 once it has been shown, so later reloads skip it.
     */
    long expandId;

    /**
     * Without an id, orgId is -1 and expandId stays 0, so the tree shows the current user's
     * organization with only its top level loaded.
     */
    public OrgTreePresenterImpl2(OrgTreePresenter2.OrgTreeView orgtreeview)
    {
        orgNodeMap = new HashMap<>();
        syncListener = new OrgSyncCallbackImpl(this);
        view = orgtreeview;
        syncManager = SyncManager.getInstance();
        tree = new TreeDataModel();
        syncManager.addListener(syncListener);
        orgId = -1L;
        if(Boolean.FALSE)
            System.out.println(Hack.class);
    }

    public OrgTreePresenterImpl2(OrgTreePresenter2.OrgTreeView orgtreeview, long orgId, String orgName, long expandId)
    {
        orgNodeMap = new HashMap<>();
        syncListener = new OrgSyncCallbackImpl(this);
        view = orgtreeview;
        syncManager = SyncManager.getInstance();
        tree = new TreeDataModel();
        syncManager.addListener(syncListener);
        this.orgId = orgId;
        this.orgName = orgName;
        this.expandId = expandId;
    }

    /**
     * Builds the top level of the tree: first the organization's own users when OrgConfig allows
     * it, with parent id 0, then the sorted top-level departments, which are also registered in
     * orgNodeMap.
     */
    private List<TreeNode2> loadChildNodes()
        throws DaoException
    {
        orgNodeMap.clear();
        List<TreeNode2> nodes = new ArrayList<>();
        if(OrgConfig.isRootUserVisible())
        {
            List<User> list = organization.getUsers(-1, 0);
            if(list != null)
                OrgTreeUserSortUtil.sortOrgTreeUserInNormal(list);
            if(list != null)
            {
                for(User user : list)
                    nodes.add(createUserNode(user, 0L));
            }
        }
        List<OrgNode> subOrgNodes = new ArrayList<>();
        subOrgNodes.addAll(organization.getSubOrgNodes(-1, 0));
        if(!subOrgNodes.isEmpty())
            OrgTreeUserSortUtil.sortOrgNodeInNormal(subOrgNodes);
        for(int i = 0; i < subOrgNodes.size(); i++)
            nodes.add(createDepartNode(subOrgNodes.get(i)));

        // An empty department list is only logged; when the organization name is empty, the
        // message is logged with its placeholders unfilled.
        if(subOrgNodes.isEmpty())
        {
            String message = "getSubOrgNodes: orgname=%s, orgId=%d org data is empty!";
            if(!TextUtils.isEmpty(organization.getOrgName()))
                message = String.format(message, new Object[] {
                    organization.getOrgName(), Long.valueOf(organization.getOrgId())
                });
            Logger.e(OrgTreePresenterImpl2.class, message);
            Log.e(OrgTreePresenterImpl2.class.getSimpleName(), message);
        }
        return nodes;
    }

    /**
     * Tries the current user's User and then UserInfo for the organization and logs each failure
     * as a warning. organization may still be null afterwards, and an organization that is already
     * set is never replaced.
     */
    final void loadCurrentOrganization()
    {
        if(organization == null)
        {
            try
            {
                organization = UCManager.getInstance().getCurrentUser().getUser().getOrganization();
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
                if(exception.getMessage() != null)
                    Logger.w(OrgTreePresenterImpl2.class, "UCManager.getInstance().getCurrentUser().getUser().getOrganization() error:" + exception.getMessage());
                else
                    Logger.w(OrgTreePresenterImpl2.class, "UCManager.getInstance().getCurrentUser().getUser().getOrganization() error:null");
            }
            if(organization == null)
            {
                try
                {
                    organization = UCManager.getInstance().getCurrentUser().getUserInfo().getOrganization();
                }
                catch(Exception exception1)
                {
                    exception1.printStackTrace();
                    if(exception1.getMessage() != null)
                        Logger.w(OrgTreePresenterImpl2.class, "UCManager.getInstance().getCurrentUser().getUserInfo().getOrganization() error:" + exception1.getMessage());
                    else
                        Logger.w(OrgTreePresenterImpl2.class, "UCManager.getInstance().getCurrentUser().getUserInfo().getOrganization() error:null");
                }
            }
        }
    }

    /**
     * Loads the top level plus every department on the path to expandId, then expands that path,
     * so the target is visible once the view receives the model.
     */
    final void loadDataWithExpandId()
        throws Exception
    {
        orgNodeMap.clear();
        UidList uidlist = OrgNodeParentsFetcher.getParentNodes(organization.getOrgId(), expandId);
        uidlist.ids.add(Long.valueOf(expandId));
        // remove(0) with an int literal removes by index, so the first id is dropped and expandId
        // is appended: ids [a, b, c] become [b, c, expandId].
        uidlist.ids.remove(0);
        List<TreeNode2> list = loadChildNodes();
        // Each id must already be in orgNodeMap, which holds the top-level departments plus those
        // added by earlier iterations. The ids must therefore run top down, each a child of a
        // department already loaded; otherwise the thrown exception aborts the load and TreeLoader
        // reports onError.
        for(Long nodeId : uidlist.ids)
        {
            OrgNode orgnode = orgNodeMap.get(nodeId);
            if(orgnode == null)
            {
                Logger.e("loadOrgDataWithExpandId", uidlist.toString());
                throw new Exception("orgNode is null");
            }
            List<User> users = orgnode.getUsers(-1, 0);
            if(users != null)
            {
                OrgTreeUserSortUtil.sortOrgTreeUserInNormal(users);
                // Users are added before sub-departments, with the department id as their parent,
                // in the same order as addChildren.
                for(int i = 0; i < users.size(); i++)
                    list.add(createUserNode(users.get(i), nodeId.longValue()));
            }
            List<OrgNode> subOrgNodes = orgnode.getSubOrgNodes(-1, 0);
            if(subOrgNodes != null)
            {
                OrgTreeUserSortUtil.sortOrgNodeInNormal(subOrgNodes);
                for(int j = 0; j < subOrgNodes.size(); j++)
                    list.add(createDepartNode(subOrgNodes.get(j)));
            }
        }
        if(list != null)
        {
            tree.setNodes(list, 0);
            for(Long nodeId : uidlist.ids)
            {
                TreeNode2 treenode2 = tree.findById(nodeId.longValue());
                tree.expandNode(treenode2);
            }
        }
    }

    final void refreshTree()
        throws DaoException
    {
        List<TreeNode2> list = loadChildNodes();
        if(list != null)
            tree.setNodes(list, 0);
    }

    @Override
    public void cancelSearch()
    {
        if(searchSubscription != null)
        {
            searchSubscription.unsubscribe();
            searchSubscription = null;
        }
    }

    /**
     * Used when an orgId is supplied: builds a local Organization from the id and name, but only
     * if none is set yet.
     */
    void createOrganization(long orgId, String orgName)
    {
        if(organization == null)
        {
            organization = new Organization();
            organization.setOrgId(orgId);
            organization.setOrgName(orgName);
        }
    }

    /**
     * Returns null for a null department. Otherwise the tree node takes the department's id,
     * parent id and name, and the department is indexed in orgNodeMap so it can be expanded later.
     */
    protected OrgNodeTreeNode createDepartNode(OrgNode orgnode)
    {
        OrgNodeTreeNode orgnodetreenode;
        if(orgnode == null)
        {
            orgnodetreenode = null;
        } else
        {
            long parentId = orgnode.getParentId();
            orgnodetreenode = (OrgNodeTreeNode)NodeFactory.INSTANCE.createNode(NodeType.Depart, orgnode.getNodeId(), parentId, orgnode.getNodeName());
            orgnodetreenode.setNode(orgnode);
            orgNodeMap.put(orgnode.getNodeId(), orgnode);
        }
        return orgnodetreenode;
    }

    /**
     * User nodes take the uid as their id and the given parent id; users are not put in
     * orgNodeMap.
     */
    protected UserTreeNode createUserNode(User user, long parentId)
    {
        UserTreeNode usertreenode;
        if(user == null)
        {
            usertreenode = null;
        } else
        {
            usertreenode = (UserTreeNode)NodeFactory.INSTANCE.createNode(NodeType.User, user.getUid(), parentId, user.getNickName());
            usertreenode.setUser(user);
        }
        return usertreenode;
    }

    /**
     * Appends users and then departments as children of the given tree node, using its id as their
     * parent; a null result or null lists add nothing.
     */
    protected void addChildren(TreeNode2 treenode2, OrgChildren orgchildren)
    {
        int i = 0;
        if(orgchildren != null)
        {
            List<OrgNode> subOrgNodes = orgchildren.subOrgNodes;
            List<User> users = orgchildren.users;
            if(users != null)
            {
                for(int j = 0; j < users.size(); j++)
                {
                    UserTreeNode usertreenode = createUserNode(users.get(j), treenode2.getId());
                    tree.addChild(treenode2, usertreenode);
                }
            }
            if(subOrgNodes != null)
            {
                for(; i < subOrgNodes.size(); i++)
                {
                    OrgNodeTreeNode orgnodetreenode = createDepartNode(subOrgNodes.get(i));
                    tree.addChild(treenode2, orgnodetreenode);
                }
            }
        }
    }

    /**
     * The department is looked up by the tree node's id. The previous expansion is cancelled
     * before this one loads on the io scheduler and delivers to ExpandSubscriber on the main
     * thread.
     */
    @Override
    public void expandOrgNode(TreeNode2 treenode2, int position)
    {
        OrgNode orgnode = orgNodeMap.get(treenode2.getId());
        if(expandSubscription != null)
            expandSubscription.unsubscribe();
        expandSubscription = Observable.create(new ChildrenLoader(this, orgnode)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ExpandSubscriber(this, treenode2));
    }

    /**
     * Runs after the view has the loaded model. When expandId names a node in the tree, expandId
     * is set to 0 before the view is notified, so the node is shown once. -1 and 0 mean there is
     * nothing to reveal, and a missing node leaves expandId unchanged.
     */
    final void expandAfterLoad()
    {
        if(expandId != -1L && expandId != 0L)
        {
            TreeNode2 treenode2 = tree.findById(expandId);
            if(treenode2 != null)
            {
                expandId = 0L;
                view.onExpandOrgNode(true, tree, treenode2);
            }
        }
    }

    final void onChildrenLoaded(TreeNode2 treenode2, OrgChildren orgchildren)
    {
        if(orgchildren != null)
        {
            addChildren(treenode2, orgchildren);
            // The view is told whether anything was added: true when either list has at least one
            // entry, so a department with no users and no sub-departments gets false.
            boolean hasChildren = orgchildren.subOrgNodes != null && orgchildren.subOrgNodes.size() > 0 || orgchildren.users != null && orgchildren.users.size() > 0;
            view.onExpandOrgNode(hasChildren, tree, treenode2);
        }
    }

    @Override
    public void loadTree()
    {
        // TreeLoader runs on the io scheduler and TreeLoadSubscriber on the main thread; the
        // handle lets a sync or onDestroy cancel the load.
        treeSubscription = Observable.create(new TreeLoader(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TreeLoadSubscriber(this));
    }

    @Override
    public void onDestroy()
    {
        // Detaches the sync listener and cancels all three kinds of work so no result reaches the
        // view afterwards; release calls this too.
        syncManager.removeListener(syncListener);
        if(searchSubscription != null)
            searchSubscription.unsubscribe();
        if(treeSubscription != null)
            treeSubscription.unsubscribe();
        if(expandSubscription != null)
            expandSubscription.unsubscribe();
        orgNodeMap.clear();
    }

    /**
     * i becomes the page, j the exactMatch value and flag hasMore. While no organization is set,
     * because the tree has not finished loading, only a toast is shown.
     */
    @Override
    public void searchUsers(String s, int i, int j, boolean flag)
    {
        if(organization == null)
            view.toast(R.string.tree_init_not_finish_text);
        else
        {
            OrgTreePresenter2.SearchResult searchresult = new OrgTreePresenter2.SearchResult();
            searchresult.keyword = s;
            searchresult.page = i;
            searchresult.exactMatch = j;
            searchresult.hasMore = flag;
            if(searchSubscription != null)
            {
                searchSubscription.unsubscribe();
                searchSubscription = null;
            }
            searchSubscription = Observable.create(new SearchUsersOnSubscribe(this, searchresult)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SearchSubscriber(this, searchresult));
        }
    }

    @Override
    public void stopSync()
    {
        syncManager.sync(false);
    }

    @Override
    public void onStart()
    {
    }

    @Override
    public void expandNode(TreeNode2 treenode2, int i)
    {
        expandOrgNode(treenode2, i);
    }

    @Override
    public void release()
    {
        onDestroy();
    }

    private Subscription searchSubscription;
    protected TreeDataModel tree;
}
