/*
 * Lets the user tick organisation nodes in a lazily expanded tree or in paged search results, then
 * hands the ticked ids back to the caller. OrgTreePresenterImpl loads the root and child nodes and
 * reports through the OrgTreeView callbacks. onLoadSuccess builds the TreeDataModel, the tree
 * adapter and the CheckStateTree, and every later tick, from the tree or from search, goes through
 * that CheckStateTree. mSearchCheckStateMap keeps the search list's own tick states, and show
 * switches between the tree, the search list and the no-result tip. Back, home and confirm all end
 * in returnSelect.
 */
package com.nd.android.mycontact.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.mycontact.R;
import com.nd.android.mycontact.adapter.SearchResultAdapter;
import com.nd.android.mycontact.adapter.SelNodesTreeAdapter;
import com.nd.android.mycontact.checkstate.CheckState;
import com.nd.android.mycontact.checkstate.CheckStateTree;
import com.nd.android.mycontact.common.CommonUtil;
import com.nd.android.mycontact.inter.IOrgNodeSelListener;
import com.nd.android.mycontact.tree.OrgTreePresenter;
import com.nd.android.mycontact.orgtree.OrgTreePresenterImpl;
import com.nd.android.mycontact.tree2.TreeDataModel;
import com.nd.android.mycontact.tree2.TreeNodeDataIter;
import com.nd.android.mycontact.orgtree.model.OrgNodeTreeNode;
import com.nd.android.mycontact.orgtree.model.TreeNode2;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 组织节点选择页，提供树形选择、搜索和取消选择功能。
 */
public class SelOrgNodesActivity extends CommonBaseCompatActivity implements
		SelNodesTreeAdapter.NodeStateChecker, SearchResultAdapter.SearchNodeStateChecker,
		SearchResultAdapter.SearchSelectListener, OrgTreePresenter.OrgTreeView, IOrgNodeSelListener {
	/**
	 * This result key and KEY_CUR_SEL_NODE_IDS are both the string "nodeIds", so the ids a caller
	 * passes in and the ids it gets back use the same extra name.
	 */
	public static final String RESULT_NODE_IDS = "nodeIds";
	public static final String KEY_CUR_SEL_NODE_IDS = "nodeIds";
	public static final String KEY_TITLE = "title";
	/**
	 * Page size used by onSearchNode: a page with fewer entries than this is taken as the last
	 * one, and the "more" footer is removed.
	 */
	private final int PAGE_SIZE = 20;
	OrgTreePresenter mPresenter;
	SelNodesTreeAdapter mAdapter;
	/**
	 * Tree model rebuilt by each non-empty onLoadSuccess; onExpandSuccess adds children to it, and
	 * the CheckStateTree walks it through TreeNodeDataIter.
	 */
	TreeDataModel mBinder;
	private SearchResultAdapter mSrchAdapter;

	private Toolbar mToolbar;
	private RelativeLayout mRlContent;
	private ListView mLvOrgNode;
	private ListView mLvSrchOrgNode;
	/**
	 * Clickable "more" row under the search list, which onSearchNode adds or removes depending on
	 * the page size.
	 */
	private TextView mFooderView;
	private ProgressBar mPbProgress;
	private TextView mTvNoResult;
	/**
	 * 已选中的节点集合
	 */
	CheckStateTree mNodeCheckStateCollect;
	/**
	 * 确定按钮
	 */
	MenuItem mOkMenu;
	/**
	 * 搜索按钮
	 */
	private MenuItem mSearchMenu;
	/**
	 * 搜索关键字
	 */
	String mSrchKey;
	/**
	 * 当前页
	 */
	int mSrchPage;
	/**
	 * 搜索结果中各节点的选中状态
	 */
	Map<Long, CheckState> mSearchCheckStateMap = new HashMap<>();

	public SelOrgNodesActivity() {
		// 从不执行，仅在本类中保留对 Hack 的引用
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData starts the root load before initView looks up the views, while onLoadSuccess
		// and onExpandSuccess use mLvOrgNode, so those results must arrive after initView has run.
		setContentView(R.layout.activity_sel_orgnodes);
		initData();
		initView();
		initEvent();
	}

	private void initData() {
		mSrchAdapter = new SearchResultAdapter(this);
		mSrchAdapter.setOnSearchSelectListener(this);
		mPresenter = new OrgTreePresenterImpl(this);
		mPresenter.loadRootDeparts();
	}

	private void initEvent() {
		// Tree row clicks go to OrgNodeItemClickListener, which is given this activity.
		mLvOrgNode.setOnItemClickListener(new OrgNodeItemClickListener(this));
	}

	private void initView() {
		mToolbar = (Toolbar) this.findViewById(R.id.toolbar);
		this.setSupportActionBar(mToolbar);
		if (this.getSupportActionBar() != null) {
			this.getSupportActionBar().setDisplayShowTitleEnabled(false);
			this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
		mToolbar.setTitle(R.string.tree_sel_org_node);
		// A non-empty "title" extra replaces the default title set just above.
		String title = getIntent().getStringExtra(KEY_TITLE);
		if (!TextUtils.isEmpty(title)) {
			mToolbar.setTitle(title);
		}
		mRlContent = (RelativeLayout) this.findViewById(R.id.rl_content);
		mLvOrgNode = (ListView) this.findViewById(R.id.ll_vorg);
		mLvSrchOrgNode = (ListView) this.findViewById(R.id.ll_search_vorg);

		mFooderView = new TextView(this);
		mFooderView.setGravity(Gravity.CENTER);
		mFooderView.setText(R.string.tree_more);
		mFooderView.setHeight(CommonUtil.dip2px(this, 40));

		mFooderView.setOnClickListener(new FooterMoreListener(this));

		// The footer is added before setAdapter because older ListView versions reject footers
		// added after an adapter is set.
		mLvSrchOrgNode.addFooterView(mFooderView);
		mLvSrchOrgNode.setAdapter(mSrchAdapter);

		mPbProgress = (ProgressBar) this.findViewById(R.id.progress_bar);
		mTvNoResult = (TextView) this.findViewById(R.id.tv_tips);

		// The page starts with only the tree list visible and the spinner hidden.
		show(true, false, false);
		showProgress(false);
	}

	private void returnSelect() {
		// mNodeCheckStateCollect exists only after a non-empty onLoadSuccess; before that the page
		// finishes without setResult, so the caller gets the default cancelled result.
		if (mNodeCheckStateCollect != null) {
			Intent intent = new Intent();
			// The ids come from getTopCheckedIds on the check-state tree and are stored as a list
			// extra under "nodeIds".
			intent.putExtra(RESULT_NODE_IDS, mNodeCheckStateCollect.getTopCheckedIds());
			SelOrgNodesActivity.this.setResult(Activity.RESULT_OK, intent);
		}
		finish();
	}

	private void setToolBarMenu(Menu menu) {
		this.getMenuInflater().inflate(R.menu.org_sel_nodes_toolbar, menu);

		// 确定按钮
		mOkMenu = menu.findItem(R.id.orgtree_menu_confirm);
		CommonUtil.setMenuItemDrawable(mOkMenu, R.drawable.general_top_icon_confirm);
		// 搜索按钮
		mSearchMenu = menu.findItem(R.id.orgtree_menu_search);
		CommonUtil.setMenuItemDrawable(mSearchMenu, R.drawable.general_top_icon_search_android);
		SearchView sv = (SearchView) mSearchMenu.getActionView();
		// Query text and the expand or collapse of the search item are handled by listener objects
		// that are given this activity.
		sv.setOnQueryTextListener(new SelOrgNodesSearchListener(this));
		MenuItemCompat
				.setOnActionExpandListener(mSearchMenu, new SelOrgNodesMenuListener(this));
	}

	/**
	 * Sets the three content views from three flags: (true,false,false) shows the tree,
	 * (false,true,false) the results and (false,false,true) the no-result tip. A view is changed
	 * only when its visibility differs, and the null checks allow calls before initView.
	 */
	final void show(boolean showOrgList, boolean showSearchList, boolean showNoResult) {
		int orgListVisbie = showOrgList ? View.VISIBLE : View.GONE;
		if (mLvOrgNode != null) {
			if (mLvOrgNode.getVisibility() != orgListVisbie) {
				mLvOrgNode.setVisibility(orgListVisbie);
			}
		}
		int searchListVisbie = showSearchList ? View.VISIBLE : View.GONE;
		if (mLvSrchOrgNode != null) {
			if (mLvSrchOrgNode.getVisibility() != searchListVisbie) {
				mLvSrchOrgNode.setVisibility(searchListVisbie);
			}
		}
		int noResultVisbie = showNoResult ? View.VISIBLE : View.GONE;
		if (mTvNoResult != null) {
			if (mTvNoResult.getVisibility() != noResultVisbie) {
				mTvNoResult.setVisibility(noResultVisbie);
			}
		}
	}

	private void showProgress(boolean visbie) {
		int vis = visbie ? View.VISIBLE : View.GONE;
		if (mPbProgress != null) {
			if (mPbProgress.getVisibility() != vis) {
				mPbProgress.setVisibility(vis);
			}
		}
	}

	/**
	 * 启动此页的通用方法。
	 * 
	 * @param act
	 *            父Activity
	 * @param req
	 *            RequestCode
	 */
	public static void start(Activity act, int req) {
		Intent intent = new Intent(act, SelOrgNodesActivity.class);
		act.startActivityForResult(intent, req);
	}

	/**
	 * 启动此页的通用方法。
	 * 
	 * @param act
	 *            父Activity
	 * @param req
	 *            RequestCode
	 * @param curNodeIds
	 *            当前已经选择的节点的id。
	 * @param title
	 *            页标题
	 */
	public static void start(Activity act, int req, ArrayList<Long> curNodeIds, String title) {
		Intent intent = new Intent(act, SelOrgNodesActivity.class);
		// A null list is not put in the intent; onLoadSuccess then reads null and marks no ids as
		// checked.
		if (curNodeIds != null) {
			intent.putExtra(KEY_CUR_SEL_NODE_IDS, curNodeIds);
		}
		if (!TextUtils.isEmpty(title)) {
			intent.putExtra(KEY_TITLE, title);
		}
		act.startActivityForResult(intent, req);
	}

	@Override
	public CheckState checkNodeState(long id) {
		// Search rows use their own map, so an id never toggled in the search list reads as
		// uncheck; for example, checkNodeState(42) with an empty map returns CheckState.uncheck.
		CheckState state = mSearchCheckStateMap.get(id);
		return state == null ? CheckState.uncheck : state;
	}

	@Override
	public CheckState checkState(long id) {
		// Relies on onLoadSuccess having already created mNodeCheckStateCollect.
		return mNodeCheckStateCollect.getState(id);
	}

	@Override
	public void dismissProgress() {
		showProgress(false);
	}

	@Override
	public Organization getOrganization() throws AccountException, DaoException {
		Organization org = null;
		// The organisation is read from the current user first, and from its user info only if
		// that gives null.
		org = UCManager.getInstance().getCurrentUser().getUser().getOrganization();
		if (org == null) {
			org = UCManager.getInstance().getCurrentUser().getUserInfo().getOrganization();
		}
		if (org == null) {
			// sneakyThrow always throws, so this throw statement is never reached; it only lets
			// the compiler accept a checked Exception that this method does not declare.
			throw SelOrgNodesActivity.<RuntimeException>sneakyThrow(new Exception("orgnazation is null"));
		}
		return org;
	}

	@Override
	public void onBackPressed() {
		returnSelect();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		setToolBarMenu(menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Asks the presenter to cancel its outstanding work once the activity is destroyed.
		mPresenter.cancelAll();
	}

	@Override
	public void onExpandFaild(Throwable e) {
		Toast.makeText(SelOrgNodesActivity.this, R.string.tree_load_fail_text, Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onExpandSuccess(int position, OrgNodeTreeNode parent, List<OrgNodeTreeNode> organizations) {
		if (parent != null) {
			// No children: the parent's expanded flag is cleared so its row is redrawn collapsed.
			if (organizations == null || organizations.size() == 0) {
				parent.setExpanded(false);
				mAdapter.notifyDataSetChanged();
			} else {
				for (TreeNode2 node : organizations) {
					mBinder.addChild(parent, node);
				}
				// Each new child is passed the parent's current state through
				// setStateIfNotChecked, so children added under a ticked parent can take that
				// state.
				CheckState parentState = mNodeCheckStateCollect.getState(parent.getId());
				for (OrgNodeTreeNode n : organizations) {
					mNodeCheckStateCollect.setStateIfNotChecked(parentState, n.getId());
				}
				mBinder.expandNode(parent);
				mAdapter.notifyDataSetChanged();
				// Scrolls the list back to the row of the expanded parent.
				mLvOrgNode.setSelection(position);
			}
		}
	}

	@Override
	public void onLoadFaild(Throwable e) {
		Toast.makeText(SelOrgNodesActivity.this, R.string.tree_load_fail_text, Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onLoadSuccess(List<OrgNodeTreeNode> organizations) {
		// An empty root list only shows a toast and leaves mBinder, mAdapter and
		// mNodeCheckStateCollect unset.
		if (organizations == null || organizations.size() == 0) {
			Toast.makeText(SelOrgNodesActivity.this, R.string.tree_not_son_org, Toast.LENGTH_SHORT)
					.show();
			return;
		}
		try {
			mBinder = new TreeDataModel();
			mBinder.setNodes(organizations, 0);
			mAdapter = new SelNodesTreeAdapter(mBinder);
			mAdapter.setSelectListener(SelOrgNodesActivity.this);
			mLvOrgNode.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();

			mNodeCheckStateCollect = new CheckStateTree<OrgNodeTreeNode>(
					new TreeNodeDataIter(mBinder));
			// The caller's ids are marked checked first, then every root node gets initState
			// uncheck; what initState does with an id that already has a state is decided inside
			// CheckStateTree.
			ArrayList<Long> selectedIds = (ArrayList<Long>) getIntent().getSerializableExtra(
					KEY_CUR_SEL_NODE_IDS);
			if (selectedIds != null) {
				for (Long id : selectedIds) {
					mNodeCheckStateCollect.initState(CheckState.check, id);
				}
			}
			for (OrgNodeTreeNode n : organizations) {
				mNodeCheckStateCollect.initState(CheckState.uncheck, n.getId());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// 处理返回和"确定"
		boolean hand = false;
		if (item.getItemId() == android.R.id.home) {
			returnSelect();
			hand = true;
		} else {
			// Confirm returns the selection, but the value this method returns is still whatever
			// the superclass reports.
			if (item.getItemId() == R.id.orgtree_menu_confirm) {
				returnSelect();
			}
			hand = super.onOptionsItemSelected(item);
		}
		return hand;
	}

	@Override
	public void onSearchFaild(Throwable e) {
		Toast.makeText(SelOrgNodesActivity.this, R.string.tree_load_fail_text, Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onSearchNode(OrgTreePresenter.SearchResult srchResult) {
		if (srchResult != null && srchResult.nodes != null) {
			// Example: a page of 12 nodes is below PAGE_SIZE 20, so the "more" footer is dropped;
			// a full page of 20 adds it back if it was removed.
			if (srchResult.nodes.size() < PAGE_SIZE) {
				if (mLvSrchOrgNode.getFooterViewsCount() > 0) {
					mLvSrchOrgNode.removeFooterView(mFooderView);
				}
			} else {
				if (mLvSrchOrgNode.getFooterViewsCount() == 0) {
					mLvSrchOrgNode.addFooterView(mFooderView);
				}
			}
			// When hasMore is set, the page continues the current results and is appended;
			// otherwise it replaces the list.
			if (srchResult.hasMore) {
				mSrchAdapter.addNodes(srchResult.nodes);
			} else {
				mSrchAdapter.setNodes(srchResult.nodes);
			}
			mSrchAdapter.notifyDataSetChanged();
			// If the adapter is empty after the update, the no-result tip is shown instead of the
			// search list.
			if (mSrchAdapter.getCount() != 0) {
				show(false, true, false);
			} else {
				show(false, false, true);
			}
			// mSrchPage goes up once for each non-null result, whether that result replaced the
			// list or extended it.
			mSrchPage++;
		}
	}

	@Override
	public void onSearchSelect(long id, String name, OrgNode nodeData, boolean selected) {
		// A search tick updates both the search map and the CheckStateTree, then refreshes both
		// adapters so the two lists agree.
		mSearchCheckStateMap.put(id, selected ? CheckState.check : CheckState.uncheck);
		mSrchAdapter.notifyDataSetChanged();
		mNodeCheckStateCollect.setChecked(id, selected);
		mAdapter.notifyDataSetChanged();

	}

	@Override
	public void onSelect(long id, String name, OrgNode nodeData, boolean selected) {
		// Tree ticks update only the CheckStateTree; mSearchCheckStateMap is left unchanged here.
		mNodeCheckStateCollect.setChecked(id, selected);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void showProgress() {
		showProgress(true);
	}

	/**
	 * 不声明地抛出受检异常。
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is inferred at the call site and the cast to it is unchecked, so a checked exception
		// can escape without a throws clause; the method never returns normally.
		throw (T) thrown;
	}

}
