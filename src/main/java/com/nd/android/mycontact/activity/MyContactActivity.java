/*
 * Shows an organization's tree of departments and users and lets the user pick one user, or
 * several in multi-select mode, handing the result back both as an activity result and through
 * OrgTreeManager's callback. onCreate copies the pick options from the intent into the
 * ListenersManager singleton, which then holds the checked and locked ids that every check reads,
 * and starts the presenter's tree load. The presenter answers through the OrgTreeView callbacks:
 * onLoadTreeSucs installs the tree adapter, onExpandOrgNode finishes a lazy department load, and
 * onSearchFinish fills the search list. Every multi pick goes through pick, which records the User
 * so returnUsers can hand back whole users and not only ids.
 */
package com.nd.android.mycontact.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.mycontact.OrgTreeManager;
import com.nd.android.mycontact.R;
import com.nd.android.mycontact.adapter.NodeTreeAdapter2;
import com.nd.android.mycontact.adapter.UserListAdapter2;
import com.nd.android.mycontact.checkstate.SelectedUser;
import com.nd.android.mycontact.common.ListenersManager;
import com.nd.android.mycontact.inter.IOnSelectUserListener;
import com.nd.android.mycontact.orgtree.OrgTreePresenterImpl2;
import com.nd.android.mycontact.orgtree.model.OrgNodeTreeNode;
import com.nd.android.mycontact.orgtree.model.TreeNode2;
import com.nd.android.mycontact.orgtree.model.UserTreeNode;
import com.nd.android.mycontact.tree.OrgTreePresenter2;
import com.nd.android.mycontact.tree2.TreeDataModel;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The org tree of the current (or a given) organization: browse departments and users, and pick
 * one user or several, as OrgTreeManager asked.
 */
public class MyContactActivity extends CommonBaseCompatActivity implements OrgTreePresenter2.OrgTreeView,
        IOnSelectUserListener {
    /**
     * Page size of each user search; a submit always asks for page 0.
     */
    private static final int PAGE_SIZE = 20;

    private OrgTreePresenter2 mPresenter;
    private NodeTreeAdapter2 mAdapter;
    private UserListAdapter2 mSrchAdapter;
    private ListView mLvTree;
    private ListView mLvSearch;
    private ProgressBar mPbProgress;
    private TextView mTvNoResult;
    private boolean mMultiSelect;
    /**
     * User objects keyed by uid, filled by pick on every accepted pick or unpick. returnUsers only
     * hands back users found here, so ids that came in checked through the intent are returned as
     * ids but not as User objects unless they are picked here.
     */
    private final Map<Long, User> mPickedUsers = new HashMap<>();

    public MyContactActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sel_orgnodes);
        Intent intent = getIntent();
        // Fixed for the page's lifetime: it decides whether the confirm item shows, whether a user
        // tap returns at once, and whether departments can be checked.
        mMultiSelect = intent.getBooleanExtra(OrgTreeManager.IS_MULTISELECTED, false);
        // Resets the shared pick state for this page. A missing limit extra gives -1, meaning no
        // limit, and missing id arrays leave the lists empty.
        ListenersManager.getInstance().init(intent.getIntExtra(OrgTreeManager.NUM_LIMIT, -1),
                intent.getLongArrayExtra(OrgTreeManager.LIMIT_USERS),
                intent.getLongArrayExtra(OrgTreeManager.CHECKED_USERS),
                intent.getStringExtra(OrgTreeManager.LIMIT_TIPS));

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The title falls back from the explicit tree title to the org name, and then to the
        // default string.
        String title = intent.getStringExtra(OrgTreeManager.TREE_TITLE);
        if (TextUtils.isEmpty(title)) {
            title = intent.getStringExtra(OrgTreeManager.KEY_ORG_NAME);
        }
        toolbar.setTitle(TextUtils.isEmpty(title) ? getString(R.string.tree_sel_org_node) : title);

        mLvTree = (ListView) findViewById(R.id.ll_vorg);
        mLvSearch = (ListView) findViewById(R.id.ll_search_vorg);
        mPbProgress = (ProgressBar) findViewById(R.id.progress_bar);
        mTvNoResult = (TextView) findViewById(R.id.tv_tips);
        mSrchAdapter = new UserListAdapter2(this);
        mLvSearch.setAdapter(mSrchAdapter);
        mLvTree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onTreeItemClick(position);
            }
        });
        // Search rows are SelectedUser objects; any other item is ignored.
        mLvSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                if (item instanceof SelectedUser) {
                    onClickUser(((SelectedUser) item).user);
                }
            }
        });
        // The tree list is shown from the start, even before its adapter exists.
        show(true, false);

        // -1 and 0 are what the presenter gets when these extras are missing.
        long orgId = intent.getLongExtra(OrgTreeManager.KEY_ORG_ID, -1L);
        long expandId = intent.getLongExtra(OrgTreeManager.KEY_DEFAULT_EXPAND_NODE_ID, 0L);
        mPresenter = new OrgTreePresenterImpl2(this, orgId, intent.getStringExtra(OrgTreeManager.KEY_ORG_NAME), expandId);
        // The progress bar stays up until one of the presenter's callbacks hides it.
        mPbProgress.setVisibility(View.VISIBLE);
        mPresenter.loadTree();
    }

    /**
     * Shows the tree, the search results, or, when both are off, the no-result tip; onSearchFinish
     * uses that last case for an empty search.
     */
    private void show(boolean tree, boolean search) {
        mLvTree.setVisibility(tree ? View.VISIBLE : View.GONE);
        mLvSearch.setVisibility(search ? View.VISIBLE : View.GONE);
        mTvNoResult.setVisibility(!tree && !search ? View.VISIBLE : View.GONE);
    }

    /**
     * Relies on mAdapter, which is only set in onLoadTreeSucs. A user row is picked; a department
     * row folds if open, unfolds if its children are already loaded, and otherwise asks the
     * presenter to load them, with onExpandOrgNode finishing the unfold.
     */
    private void onTreeItemClick(int position) {
        TreeNode2 node = mAdapter.getNodeAt(position);
        if (node instanceof UserTreeNode) {
            onClickUser(((UserTreeNode) node).getUser());
        } else if (node.isExpanded()) {
            node.setExpanded(false);
            mAdapter.notifyDataSetChanged();
        } else if (!node.getChildren().isEmpty()) {
            mAdapter.getTree().expandNode(node);
            mAdapter.notifyDataSetChanged();
        } else {
            mPbProgress.setVisibility(View.VISIBLE);
            mPresenter.expandOrgNode(node, position);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.org_sel_nodes_toolbar, menu);
        // Single pick returns on the first user tap, so the confirm item only appears in
        // multi-select mode.
        menu.findItem(R.id.orgtree_menu_confirm).setVisible(mMultiSelect);
        MenuItem searchItem = menu.findItem(R.id.orgtree_menu_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Results arrive in onSearchFinish.
                mPresenter.searchUsers(query, 0, PAGE_SIZE, false);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Clearing the query cancels a running search and brings the tree back; returning
                // false leaves the SearchView's own handling in place.
                if (TextUtils.isEmpty(newText)) {
                    mPresenter.cancelSearch();
                    show(true, false);
                }
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.orgtree_menu_confirm) {
            returnUsers();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the result from the shared checked ids in their list order: every id goes into the
     * intent, while the callback gets only the users held in mPickedUsers. Example: checked ids
     * [7, 9] with only 9 picked on this page give uids {7, 9} and one User.
     */
    private void returnUsers() {
        List<Long> ids = ListenersManager.getInstance().getCheckUserIds();
        List<User> users = new ArrayList<>();
        long[] uids = new long[ids.size()];
        for (int i = 0; i < uids.length; i++) {
            uids[i] = ids.get(i);
            if (mPickedUsers.containsKey(uids[i])) {
                users.add(mPickedUsers.get(uids[i]));
            }
        }
        Intent result = new Intent();
        result.putExtra(OrgTreeManager.KEY_RESULT_USERIDS, uids);
        setResult(Activity.RESULT_OK, result);
        OrgTreeManager.getInstance().callBack(users);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every exit, after any result callback has already been made by returnUsers or
        // onClickUser.
        mPresenter.onDestroy();
        OrgTreeManager.getInstance().clear();
    }

    @Override
    public void dismissProgress() {
        mPbProgress.setVisibility(View.GONE);
    }

    @Override
    public void dismissSearchProgress() {
        mPbProgress.setVisibility(View.GONE);
    }

    @Override
    public void toast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoadTreeSucs(TreeDataModel tree) {
        mPbProgress.setVisibility(View.GONE);
        mAdapter = new NodeTreeAdapter2(tree);
        mLvTree.setAdapter(mAdapter);
    }

    @Override
    public void onLoadTreeFaild() {
        mPbProgress.setVisibility(View.GONE);
        toast(R.string.tree_load_fail_text);
    }

    @Override
    public void onExpandOrgNode(boolean hasChildren, TreeDataModel tree, TreeNode2 node) {
        mPbProgress.setVisibility(View.GONE);
        if (hasChildren) {
            tree.expandNode(node);
        } else {
            toast(R.string.tree_not_son_org);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSearchFinish(OrgTreePresenter2.SearchResult result) {
        // A null result or null user list yields an empty list, which hides both lists and shows
        // the no-result tip.
        List<SelectedUser> items = new ArrayList<>();
        if (result != null && result.nodes != null) {
            for (User user : result.nodes) {
                items.add(new SelectedUser(user));
            }
        }
        mSrchAdapter.setItems(items);
        mSrchAdapter.notifyDataSetChanged();
        show(false, !items.isEmpty());
    }

    @Override
    public void onSynOrg(boolean loading) {
        mPbProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
        if (!loading) {
            mPresenter.loadTree();
        }
    }

    @Override
    public void onError(Exception e) {
        mPbProgress.setVisibility(View.GONE);
        toast(R.string.tree_data_load_faild);
    }

    /**
     * Departments show the state of their loaded users; in single pick they can't be checked.
     */
    @Override
    public NodeState getNodeState(TreeNode2 node) {
        // Example: 3 loaded user children with 2 checked give soncheck, 0 checked give uncheck,
        // all 3 give check. A department with no user children counts 0 of 0 and is uncheck, since
        // the zero test comes first.
        if (!mMultiSelect) {
            return NodeState.disable;
        }
        int users = 0;
        int checked = 0;
        for (TreeNode2 child : node.getChildren()) {
            if (child instanceof UserTreeNode) {
                users++;
                checked += isUserCheck(String.valueOf(child.getId())) ? 1 : 0;
            }
        }
        return checked == 0 ? NodeState.uncheck : checked == users ? NodeState.check : NodeState.soncheck;
    }

    @Override
    public boolean isForceUserCheck(String uid) {
        // Locked users come from the LIMIT_USERS extra; taps on them are ignored here and in
        // onClickNode. Long.valueOf throws on text that isn't a number; callers pass
        // String.valueOf of a long.
        return ListenersManager.getInstance().getLimitUserIds().contains(Long.valueOf(uid));
    }

    @Override
    public boolean isUserCheck(String uid) {
        return ListenersManager.getInstance().getCheckUserIds().contains(Long.valueOf(uid));
    }

    @Override
    public void onClickNode(TreeNode2 node, boolean select) {
        // Checking a department picks or unpicks each loaded user child, skipping locked ones; sub
        // departments and unloaded users are untouched. Each pick meets the limit on its own, so a
        // department can end up partly checked.
        if (node instanceof OrgNodeTreeNode) {
            for (TreeNode2 child : node.getChildren()) {
                if (child instanceof UserTreeNode && !isForceUserCheck(String.valueOf(child.getId()))) {
                    pick(((UserTreeNode) child).getUser(), select);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Single pick returns the user at once; multi pick toggles it.
     */
    @Override
    public void onClickUser(User user) {
        // Null and locked users are ignored in both modes.
        if (user == null || isForceUserCheck(String.valueOf(user.getUid()))) {
            return;
        }
        if (!mMultiSelect) {
            // Single pick: the uid goes back through the intent and the User through
            // OrgTreeManager, then the page closes.
            Intent result = new Intent();
            result.putExtra(OrgTreeManager.KEY_RESULT_USERID, user.getUid());
            setResult(Activity.RESULT_OK, result);
            OrgTreeManager.getInstance().callBack(user);
            finish();
            return;
        }
        // Multi pick toggles the current state, then redraws both lists because a user can show in
        // the tree and in the search results; mAdapter is null until the tree has loaded.
        pick(user, !isUserCheck(String.valueOf(user.getUid())));
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        mSrchAdapter.notifyDataSetChanged();
    }

    private void pick(User user, boolean select) {
        // setChecked refuses only an addition past the limit; then the user isn't recorded and the
        // limit tip, if any, is shown. Example: limit 2 with 2 ids checked refuses a third but
        // still accepts an unpick.
        if (ListenersManager.getInstance().setChecked(user.getUid(), select)) {
            mPickedUsers.put(user.getUid(), user);
        } else if (ListenersManager.getInstance().getLimitTips() != null) {
            Toast.makeText(this, ListenersManager.getInstance().getLimitTips(), Toast.LENGTH_SHORT).show();
        }
    }
}
