/*
 * Shows a lazily expanded organisation tree with a paged search list, and on a pick either returns
 * the organisation to the caller or opens another tree page, depending on the int mode extra.
 * initData picks the presenter from the mode, VOrgTreeLoader for 2 and BaseOrgTreeLoader for any
 * other value, then starts loading. Results arrive through the OrgSelectView callbacks, which
 * build the TreeDataModel and VTreeAdapter or fill the search adapter. Both adapters report picks
 * to onSelect, which acts according to mMode, while show switches between the tree, the search
 * list and the no-result tip.
 */
package com.nd.android.mycontact.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

import com.nd.android.mycontact.OrgTreeManager;
import com.nd.android.mycontact.R;
import com.nd.android.mycontact.VOrgTreeManager;
import com.nd.android.mycontact.adapter.OrgListAdapter;
import com.nd.android.mycontact.adapter.VTreeAdapter;
import com.nd.android.mycontact.common.CommonUtil;
import com.nd.android.mycontact.common.ListenersManager;
import com.nd.android.mycontact.inter.IOrgSelListener;
import com.nd.android.mycontact.tree.OrgSelectPresenter;
import com.nd.android.mycontact.orgtree.BaseOrgTreeLoader;
import com.nd.android.mycontact.orgtree.VOrgTreeLoader;
import com.nd.android.mycontact.tree2.TreeDataModel;
import com.nd.android.mycontact.orgtree.model.OrganizationTreeNode;
import com.nd.android.mycontact.orgtree.model.TreeNode2;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.Organization;

import java.util.List;

/**
 * 组织选择页，支持浏览、搜索并选择组织。
 */
public class SelVOrgActivity extends CommonBaseCompatActivity implements
		OrgSelectPresenter.OrgSelectView, IOrgSelListener {
	private final int PAGE_SIZE = 20;
	OrgSelectPresenter mPresenter;
	VTreeAdapter mAdapter;
	private OrgListAdapter mSrchAdapter;
	TreeDataModel mBinder;
	/**
	 * 搜索关键字
	 */
	String mSrchKey;
	/**
	 * 当前页
	 */
	int mSrchPage;
	/**
	 * Mode from the "SEL_VORG_MODE_KEY" extra, 0 when absent. In onSelect, 1 opens the org tree, 3
	 * opens it for multi-select, and any other value returns the picked organisation.
	 */
	private int mMode;
	private String mTitle;

	private Toolbar mToolbar;
	private RelativeLayout mRlContent;
	private ListView mLvVOrg;
	private ListView mLvSrchVOrg;
	private TextView mFooderView;
	private ProgressBar mPbProgress;
	private TextView mTvNoResult;

	/**
	 * 搜索按钮
	 */
	MenuItem mSearchMenu;

	public SelVOrgActivity() {
		// 从不执行，仅在本类中保留对 Hack 的引用
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sel_vorg);
		// initData must run before initView, because initView reads mTitle.
		initData();
		initView();
		initEvent();
	}

	private void initData() {
		mMode = getIntent().getIntExtra("SEL_VORG_MODE_KEY", 0);
		mTitle = getIntent().getStringExtra("title");
		if (mMode == 2) {
			mPresenter = new VOrgTreeLoader(this);
		} else {
			mPresenter = new BaseOrgTreeLoader(this);
		}
		// init is called on the chosen presenter before loadVOrgs.
		mPresenter.init();
		mPresenter.loadVOrgs();
		mSrchAdapter = new OrgListAdapter(this);
		// Search rows report picks to onSelect in the same way as tree rows.
		mSrchAdapter.setSelectListener(this);
	}

	private void initEvent() {
		mLvVOrg.setOnItemClickListener(new VOrgItemClickListener(this));
	}

	private void initView() {
		mToolbar = (Toolbar) this.findViewById(R.id.toolbar);
		this.setSupportActionBar(mToolbar);
		if (this.getSupportActionBar() != null) {
			this.getSupportActionBar().setDisplayShowTitleEnabled(false);
			this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
		if (TextUtils.isEmpty(mTitle)) {
			mToolbar.setTitle(R.string.tree_sel_org);
		} else {
			mToolbar.setTitle(mTitle);
		}
		mRlContent = (RelativeLayout) this.findViewById(R.id.rl_content);
		mLvVOrg = (ListView) this.findViewById(R.id.ll_vorg);
		mLvSrchVOrg = (ListView) this.findViewById(R.id.ll_search_vorg);

		mFooderView = new TextView(this);
		mFooderView.setGravity(Gravity.CENTER);
		mFooderView.setText(R.string.tree_more);
		mFooderView.setHeight(CommonUtil.dip2px(this, 40));

		mFooderView.setOnClickListener(new VOrgFooterListener(this));

		// The footer is added before setAdapter so that older ListView versions accept it.
		mLvSrchVOrg.addFooterView(mFooderView);
		mLvSrchVOrg.setAdapter(mSrchAdapter);

		mPbProgress = (ProgressBar) this.findViewById(R.id.progress_bar);
		mTvNoResult = (TextView) this.findViewById(R.id.tv_tips);

		show(true, false, false);
		showProgress(false);
	}

	private void setToolBarMenu(Menu menu) {
		this.getMenuInflater().inflate(R.menu.org_toolbar, menu);
		// The shared org_toolbar menu contains a vorg list item, which this page hides.
		menu.findItem(R.id.orgtree_menu_vorglist).setVisible(false);
		// 搜索按钮
		mSearchMenu = menu.findItem(R.id.orgtree_menu_search);
		CommonUtil.setMenuItemDrawable(mSearchMenu, R.drawable.general_top_icon_search_android);
		SearchView sv = (SearchView) mSearchMenu.getActionView();
		sv.setOnQueryTextListener(new SelVOrgSearchListener(this));
		// Focus changes of the search field go to VOrgFocusChangeListener, which is given this
		// activity.
		sv.setOnQueryTextFocusChangeListener(new VOrgFocusChangeListener(this));
	}

	/**
	 * Same three-way switch as the other selection page: a view is changed only when its
	 * visibility differs, and null views are skipped.
	 */
	final void show(boolean showOrgList, boolean showSearchList, boolean showNoResult) {
		int orgListVisbie = showOrgList ? View.VISIBLE : View.GONE;
		if (mLvVOrg != null) {
			if (mLvVOrg.getVisibility() != orgListVisbie) {
				mLvVOrg.setVisibility(orgListVisbie);
			}
		}
		int searchListVisbie = showSearchList ? View.VISIBLE : View.GONE;
		if (mLvSrchVOrg != null) {
			if (mLvSrchVOrg.getVisibility() != searchListVisbie) {
				mLvSrchVOrg.setVisibility(searchListVisbie);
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
	 * Only the four-argument overload passes a title; the other overloads leave the default title.
	 */
	public static void startVOrgActivity(Activity act, int req, int curMode) {
		Intent intent = new Intent(act, SelVOrgActivity.class);
		intent.putExtra("SEL_VORG_MODE_KEY", curMode);
		act.startActivityForResult(intent, req);
	}

	public static void startVOrgActivity(Activity act, int req, int curMode, String title) {
		Intent intent = new Intent(act, SelVOrgActivity.class);
		intent.putExtra("SEL_VORG_MODE_KEY", curMode);
		intent.putExtra("title", title);
		act.startActivityForResult(intent, req);
	}

	/**
	 * This overload uses startActivity, so no result is delivered; a pick in the default mode
	 * still reaches the VOrgTreeManager callback.
	 */
	public static void startVOrgActivity(Context ctx, int curMode) {
		Intent intent = new Intent(ctx, SelVOrgActivity.class);
		intent.putExtra("SEL_VORG_MODE_KEY", curMode);
		ctx.startActivity(intent);
	}

	public static void startVOrgActivity(Fragment fragment, int req, int curMode) {
		// The result is delivered to the fragment rather than to its activity.
		Intent intent = new Intent(fragment.getActivity(), SelVOrgActivity.class);
		intent.putExtra("SEL_VORG_MODE_KEY", curMode);
		fragment.startActivityForResult(intent, req);
	}

	@Override
	public void dismissProgress() {
		showProgress(false);
	}

	public void finishView() {
		// Skips finish when the page is already finishing, so repeated calls do nothing more.
		if (!this.isFinishing()) {
			this.finish();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		setToolBarMenu(menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unsubscribes the presenter's work when the page is destroyed.
		mPresenter.unsubscribeAll();
	}

	@Override
	public void onExpandVOrgNode(int position, OrganizationTreeNode parent,
			List<OrganizationTreeNode> organizations) {
		if (parent != null) {
			// No children: the parent's expanded flag is cleared and the row is redrawn collapsed.
			if (organizations == null || organizations.size() == 0) {
				parent.setExpanded(false);
				mAdapter.notifyDataSetChanged();
			} else {
				for (TreeNode2 node : organizations) {
					mBinder.addChild(parent, node);
				}
				mBinder.expandNode(parent);
				mAdapter.notifyDataSetChanged();
				// Scrolls to the parent row after its children have been inserted.
				mLvVOrg.setSelection(position);
			}
		}
	}

	@Override
	public void onInitVOrgComplete(List<OrganizationTreeNode> organizations) {
		// An empty first load only shows a toast; mBinder and mAdapter stay null.
		if (organizations == null || organizations.size() == 0) {
			Toast.makeText(SelVOrgActivity.this, R.string.tree_not_son_org, Toast.LENGTH_SHORT)
					.show();
			return;
		}
		try {
			mBinder = new TreeDataModel();
			mBinder.setNodes(organizations, 0);
			mAdapter = new VTreeAdapter(mBinder);
			mAdapter.setSelectListener(SelVOrgActivity.this);
			mLvVOrg.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean hand = false;
		if (item.getItemId() == android.R.id.home) {
			// Home finishes without setResult, so a caller that started the page for a result gets
			// a cancellation.
			finish();
			hand = true;
		} else {
			hand = super.onOptionsItemSelected(item);
		}
		return hand;
	}

	@Override
	public void onSearchVOrg(OrgSelectPresenter.VOrgSearchResult srchResult) {
		if (srchResult != null && srchResult.orgs != null) {
			// Example: 7 organisations is fewer than PAGE_SIZE 20, so the "more" footer is
			// removed; a full page of 20 puts it back.
			if (srchResult.orgs.size() < PAGE_SIZE) {
				if (mLvSrchVOrg.getFooterViewsCount() > 0) {
					mLvSrchVOrg.removeFooterView(mFooderView);
				}
			} else {
				if (mLvSrchVOrg.getFooterViewsCount() == 0) {
					mLvSrchVOrg.addFooterView(mFooderView);
				}
			}
			// When hasMore is set, the page is appended to the current list; otherwise it replaces
			// the list.
			if (srchResult.hasMore) {
				mSrchAdapter.addOrgs(srchResult.orgs);
			} else {
				mSrchAdapter.setOrgs(srchResult.orgs);
			}
			mSrchAdapter.notifyDataSetChanged();
			if (mSrchAdapter.getCount() != 0) {
				show(false, true, false);
			} else {
				show(false, false, true);
			}
			// The page counter goes up once for each non-null result.
			mSrchPage++;
		}
	}

	@Override
	public void onSelect(long id, String name, Organization o) {
		// Example: with mode 2, the VOrgTreeLoader mode, a pick falls to the default case and is
		// returned to the caller.
		switch (mMode) {
		case 1:
			startNewOrgActivity(id, name);
			break;
		case 3:
			startNewOrgActivityMultiSel(id, name);
			break;
		default:
			returnSelOrg(id, name, o);
			break;
		}

	}

	public void returnSelOrg(long id, String name, Organization org) {
		// The singleton callback fires first, before the result intent is built and the page
		// finishes.
		VOrgTreeManager.getInstance().OnVOrgSelcallBack(id, name, org);

		Intent rstIntent = new Intent();
		rstIntent.putExtra("SEL_VORG_RESULT_KEY_ORG_ID", id);
		rstIntent.putExtra("SEL_VORG_RESULT_KEY_ORG_NAME", name);
		rstIntent.putExtra("SEL_VORG_RESULT_KEY_ORG", org);
		// The organisation is stored under two keys, SEL_VORG_RESULT_KEY_ORG and organization, so
		// a caller can read either one.
		rstIntent.putExtra("organization", org);

		SelVOrgActivity.this.setResult(Activity.RESULT_OK, rstIntent);
		this.finish();
	}

	@Override
	public void showProgress() {
		showProgress(true);
	}

	public void startNewOrgActivity(long id, String name) {
		OrgTreeManager.getInstance().openOrgTree(this, id, name);
	}

	public void startNewOrgActivityMultiSel(long id, String name) {
		// The limit count, limit ids, tip and pre-checked ids are read from the ListenersManager
		// singleton; listToArray turns the id lists into long arrays for
		// openOrgTreeForVorgMultiSel.
		int limitNum = ListenersManager.getInstance().getLimitNum();
		long[] limitUserIds = CommonUtil.listToArray(ListenersManager.getInstance()
				.getLimitUserIds());
		long[] checkUserIds = CommonUtil.listToArray(ListenersManager.getInstance()
				.getCheckUserIds());
		String limitTips = ListenersManager.getInstance().getLimitTips();
		OrgTreeManager.getInstance().openOrgTreeForVorgMultiSel(this, id, name, limitNum,
				limitUserIds, limitTips, checkUserIds);
	}

	@Override
	public void toast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * String overload of toast, for messages that are not resources.
	 */
	public void toast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

}
