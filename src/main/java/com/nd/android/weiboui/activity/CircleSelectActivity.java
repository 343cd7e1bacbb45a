/*
 * Lets the user choose who can see a post and, when the caller asks for it, which circles (scopes)
 * it goes to, then returns those choices to the caller in the result intent. onCreate reads the
 * intent extras into the presenter and fields, builds both lists, and restores the visibility
 * selection from the passed permission and user list. If circles are needed, a background task
 * loads the scope list, caches it for the current user and marks the circles that were passed in
 * as already selected. Picking the last child of a visibility group opens a person picker; its
 * uids and gids go to the presenter, and the ICircleSelect callbacks onUserInfoGeted and onError
 * update the adapter or show the error. The confirm menu item checks the choices and packs
 * permission, users and selected scopes into the result.
 */
package com.nd.android.weiboui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.bean.user.MicroblogScopeList;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.activity.presenter.CircleSelectPresenter;
import com.nd.android.weiboui.activity.viewInterface.ICircleSelect;
import com.nd.android.weiboui.adapter.CircleSelectAdapter;
import com.nd.android.weiboui.adapter.VisibilityAdapter;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.PrivacyManager;
import com.nd.android.weiboui.business.SquareMenuManager;
import com.nd.android.weiboui.business.dao.MicroblogScopeDao;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper;
import com.nd.android.weiboui.task.WbAsyncTask;
import com.nd.android.weiboui.utils.common.NetWorkUtils;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.weibo.ErrMsgHelper;
import com.nd.android.weiboui.widget.WrapContentExpandableListView;
import com.nd.android.weiboui.widget.WrapContentListView;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;
import com.nd.weibo.WeiboComponent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import utils.EventAspect;

/**
 * 选择圈子页面
 */
public class CircleSelectActivity extends WeiboBaseActivity implements ICircleSelect{
	public static final String TAG = CircleSelectActivity.class.getName();
	/**
	 * Users passed in under "param_permission_data"; restoreLastUI matches them to the visibility
	 * child row that should start selected.
	 */
	private List<User> mPermissionData;
	private CircleSelectPresenter mPresenter;
	/**
	 * ListView的头部
	 */
	private LinearLayout mCircleListTitle;
	/**
	 * 标签列表
	 */
	private WrapContentListView mCircleLv;
	/**
	 * 标签列表的Adapter
	 */
	private CircleSelectAdapter mAdapter;
	/**
	 * 可见性列表
	 */
	private WrapContentExpandableListView mVisibilityLv;
	/**
	 * 可见性列表的Adapter
	 */
	private VisibilityAdapter mVisibilityAdapter;

	/**
	 * Used only as a loading spinner; initViews turns off its pull gesture.
	 */
	private SwipeRefreshLayout swipeRefreshLayout;

	/**
	 * 当前选中的作用域
	 */
	private MicroblogScope mCurrentScope;
	/**
	 * 选中的作用域的集合（当多选Style选择时该字段有效）
	 */
	@SuppressWarnings("unchecked")
	private ArrayList<MicroblogScope> mSelectedScopes;
	/**
	 * 当前页面传递过来的权限（可见性）
	 */
	private int mPermission;
	/**
	 * 是否是自定义的关注分组页面
	 */
	private boolean isCustomFollowGroup = false;
	/**
	 * 是否需要选择圈子的Key
	 */
	public static final String PARAMS_IS_NEED_CIRCLE = "params_is_need_circle";
	/**
	 * 当前选择作用域的Key
	 */
	public static final String PARAMS_CURRENT_SCOPE = "current_scope";
	/**
	 * 选中的的圈子Key
	 */
	public static final String PARAMS_SELECTED_SCOPES = "selected_scopes";
	/**
	 * 是否是自定义的关注分组
	 */
	public static final String PRRAMS_IS_CUSTOM_FOLLOEW_GROUP = "prrams_is_custom_folloew_group";

	/**
	 * Request code for the person picker, matched again in onActivityResult.
	 */
	public static final int REQUEST_CODE_SELECT_PERSON = 0;


	@Override
	public void onUserInfoGeted(List<User> userDatas) {
		// Ends the spinner that onActivityResult started before asking the presenter for the group
		// members.
		stopLoading();
		if (userDatas == null || userDatas.size() == 0) {
			return;
		}

		// Group position 3 passes true to updateTag and every other group passes false.
		if (mVisibilityAdapter.getCurrentChoosePosition() == 3) {
			mVisibilityAdapter.updateTag(userDatas, true);
		} else {
			mVisibilityAdapter.updateTag(userDatas, false);
		}
		// Selects the second-to-last child, because the last child is the "pick people" row
		// handled in onChildClick; a group with 5 children selects child 3.
		mVisibilityAdapter.setCurrentChildChoosePosttion(mVisibilityAdapter.getChildrenCount(mVisibilityAdapter.getCurrentChoosePosition()) - 2);
		mVisibilityAdapter.notifyDataSetChanged();
	}

	@Override
	public void onError(DaoException e) {
		stopLoading();
		if (e != null) {
			ToastUtils.display(CircleSelectActivity.this, ErrMsgHelper.getDaoExceptionErrMsg(CircleSelectActivity.this,e));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.weibo_activity_circle_select);
		// The presenter must exist before getIntentData, which calls setNeedCircle on it; it is
		// detached in onDestroy.
		mPresenter = new CircleSelectPresenter();
		mPresenter.attach(this);
		// Order matters: restoreLastUI in initViews reads mPermission and mPermissionData, and
		// initData reads isNeedCircle, both of which are set here.
		getIntentData();
		initViews();
		initListener();
		initData();
		EventAspect.statisticsEvent(CircleSelectActivity.this, "social_weibo_page_select_circle", null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mPresenter.detach();
	}

	private void getIntentData() {
		Intent intent = getIntent();
		mPresenter.setNeedCircle(intent.getBooleanExtra(PARAMS_IS_NEED_CIRCLE, false));
		mCurrentScope = (MicroblogScope) intent.getSerializableExtra(PARAMS_CURRENT_SCOPE);
		mSelectedScopes = (ArrayList<MicroblogScope>) intent.getSerializableExtra(PARAMS_SELECTED_SCOPES);
		this.isCustomFollowGroup = intent.getBooleanExtra(PRRAMS_IS_CUSTOM_FOLLOEW_GROUP, false);
		// An empty list stands in for a missing extra, so the preselection loop and the clear in
		// onOptionsItemSelected never see null.
		if (mSelectedScopes == null) {
			mSelectedScopes = new ArrayList<>();
		}
		// Defaults to 0 when the caller passes no permission.
		mPermission = intent.getIntExtra("param_permission", 0);
		mPermissionData = (List<User>) intent.getSerializableExtra("param_permission_data");
	}

	@SuppressWarnings("unchecked")
	private void initViews() {
		Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle(R.string.weibo_circle_and_publish_select_title);
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
		swipeRefreshLayout.setEnabled(false);
		mCircleListTitle = (LinearLayout) findViewById(R.id.tv_circle_title);
		// 初始化标签列表
		mCircleLv = (WrapContentListView) findViewById(R.id.lv_circle_select);
		mAdapter = new CircleSelectAdapter();
		mCircleLv.setAdapter(mAdapter);
		// 初始化可见性
		mVisibilityLv = (WrapContentExpandableListView) findViewById(R.id.lv_visibility);
		mVisibilityAdapter = new VisibilityAdapter(this);
		mVisibilityLv.setAdapter(mVisibilityAdapter);
		// The cache is restored first, so the intent values that restoreLastUI applies afterwards
		// take precedence.
		mVisibilityAdapter.restoreFromCache();

		// When this switch is off, the list is hidden and onOptionsItemSelected adds no permission
		// extras.
		if (!PrivacyManager.isFriendPublishTypeEnable()) {
			mVisibilityLv.setVisibility(View.GONE);
		} else {
			mVisibilityLv.setVisibility(View.VISIBLE);
		}
		restoreLastUI();
	}

	private void initListener() {
		mVisibilityLv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// Returning true consumes the click so the list does not toggle. An expanded group
				// that is not the current choice stays open and becomes chosen; in every other
				// case the default expand or collapse runs. Each click resets the child choice to
				// 0.
				boolean ret = false;
				if (mVisibilityLv.isGroupExpanded(groupPosition) &&
						groupPosition != mVisibilityAdapter.getCurrentChoosePosition()) {
					mVisibilityLv.expandGroup(groupPosition);
					ret = true;
				}
				mVisibilityAdapter.setCurrentChoosePosition(groupPosition);
				mVisibilityAdapter.setCurrentChildChoosePosttion(0);
				mVisibilityAdapter.notifyDataSetChanged();
				return ret;
			}
		});
		mVisibilityLv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				mVisibilityAdapter.setCurrentChoosePosition(groupPosition);

				// The last child opens the person picker through a component page URI, with the
				// {title} placeholder replaced by a localized string. The child choice is left as
				// it was here and is set later by onUserInfoGeted.
				if (childPosition == mVisibilityAdapter.getChildrenCount(groupPosition) -1) {
					//跳转到选择人界面
					StringBuffer url = new StringBuffer(
							"cmp://com.nd.social.im/chose_person_groups?title={title}&limitSize=31&showVOrg=0");
					String title = getResources().getString(R.string.weibo_privacy_select_person_title);
					String urlString = url.toString().replace("{title}", title);
					AppFactory.instance().goPageForResult(new PageUri(urlString), new ICallBackListener() {
						@Override
						public Activity getActivityContext() {
							return CircleSelectActivity.this;
						}

						@Override
						public int getRequestCode() {
							return REQUEST_CODE_SELECT_PERSON;
						}
					});
				} else {
					mVisibilityAdapter.setCurrentChildChoosePosttion(childPosition);
				}
				mVisibilityAdapter.notifyDataSetChanged();
				// Returning false leaves the list's default child handling in place.
				return false;
			}
		});
	}

	 /**
	  * 根据传递过来的可见性数据恢复界面
	  */
	 private void restoreLastUI() {

		 mVisibilityAdapter.setChoosePermissionStanded(mPermission);
		 // The child position is derived from the users passed in, after the permission has picked
		 // the group.
		 int childPosition = mVisibilityAdapter.matchChildPosition(mPermissionData);
		 mVisibilityAdapter.setCurrentChildChoosePosttion(childPosition);
		 // Only permissions 3 and 4 expand the group with the same index; all other values leave
		 // the groups collapsed.
		 if (mPermission == 3) {
			 mVisibilityLv.expandGroup(3);
		 } else if (mPermission == 4) {
			 mVisibilityLv.expandGroup(4);
		 }
		 mVisibilityAdapter.notifyDataSetChanged();
	 }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Runs only for the person picker request and only when data came back.
		if (requestCode == REQUEST_CODE_SELECT_PERSON && data != null) {
			ArrayList<String> uids = data.getStringArrayListExtra("uids");
			ArrayList<String> gids = data.getStringArrayListExtra("gids");
			// gids有值时,需向服务器发起一个请求，得到这些组成员id
			ArrayList<Long> uidLists = new ArrayList<Long>();
			if (uids != null && uids.size() > 0) {
				for (String sUid : uids) {
					try {
						// A uid that is not a number is logged and skipped, and the rest are kept.
						uidLists.add(Long.valueOf(sUid));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
				// Passing a Long object selects List.remove(Object), so the own uid is removed by
				// value (only its first occurrence), not as an index; uids ["12","abc","7"] with
				// own uid 7 give [12].
				uidLists.remove(new Long(GlobalSetting.getUid()));//把自己去掉
			}
			startLoading();
			// gids are passed on as returned and may be null; the uid list may be empty.
			mPresenter.getGroupListUser(uidLists, gids);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Item id 1 is what onOptionsItemSelected checks for confirmation.
		MenuItem menuItem = menu.add(Menu.NONE, 1, 100,  R.string.weibo_confirm);
		menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		setMenuIconFromSkin(menuItem, R.drawable.general_top_icon_confirm);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		Logger.i(TAG, "当前权限：" + mVisibilityAdapter.getChoosePermissionStanded());
		boolean ret = false;

		if (item.getItemId() == 1) {
			Intent retData = new Intent();

			if (PrivacyManager.isFriendPublishTypeEnable()) {
				// With nothing chosen, a toast is shown and the page stays open; returning true
				// marks the item as handled.
				if (mVisibilityAdapter.emptyChoose()) {
					ToastUtils.display(CircleSelectActivity.this, R.string.weibo_tips_tags_not_empty);
					return true;
				}

				if (PrivacyManager.isFriendPublishTypeEnable()) {
					retData.putExtra("param_permission", mVisibilityAdapter.getChoosePermissionStanded());
					retData.putExtra("param_permission_data", (Serializable) mVisibilityAdapter.getChooseUserData());
				}
			}

			// The adapter's current selection replaces the list; an empty selection shows a dialog
			// and keeps the page open. Without circle mode no scopes extra is added.
			if (mPresenter.isNeedCircle()) {
				mSelectedScopes.clear();
				mSelectedScopes.addAll(mAdapter.getSelectedScopeList());
				if (mSelectedScopes.size() == 0) {
					showRightButtonTips();
					return true;
				} else {
					retData.putExtra(PARAMS_SELECTED_SCOPES, mSelectedScopes);
				}
			}
			// Callers read param_permission, param_permission_data and PARAMS_SELECTED_SCOPES from
			// this intent.
			setResult(RESULT_OK, retData);
			finish();
			ret = true;
		} else {
			ret = super.onOptionsItemSelected(item);
		}

		return ret;
	}

	@Override
	public boolean onSupportNavigateUp() {
		// Finishing without setResult gives the caller RESULT_CANCELED.
		finish();
		return true;
	}

	private void startLoading() {
		// Posting runs setRefreshing on the view's message queue, and because stopLoading posts
		// too, a stop issued after a start also runs after it.
		swipeRefreshLayout.post(new Runnable() {
			@Override
			public void run() {
				swipeRefreshLayout.setRefreshing(true);
			}
		});
	}


	private void stopLoading() {
		swipeRefreshLayout.post(new Runnable() {
			@Override
			public void run() {
				swipeRefreshLayout.setRefreshing(false);
			}
		});
	}

	/**
	 * 获取圈子列表的异步操作
	 *
	 */
	private class GetScopeListTask extends WbAsyncTask<Void, List<MicroblogScope>, Void> {

		public GetScopeListTask(Context context) {
			super(context);

		}


		/**
		 * Runs off the UI thread; the scope list for the circle-list URL is fetched from the
		 * microblog user service.
		 */
		@Override
		protected Void doInBackground(Void... params) {
			// Without a network a null list is published, so onProgressUpdate shows the
			// fallback list and stops the spinner.
			if (NetWorkUtils.judgeNetWorkStatus(mContext)) {
				MicroblogScopeDao microblogScopeDao = new MicroblogScopeDao();
				try {
					// The circle list is only sent to the UI when this call succeeds; on
					// DaoException a null list is published instead.
					MicroblogScopeList mblogScopeList = MicroblogManager.INSTANCE.getMicroBlogUserService().getMicroblogScopeList(WeiboComponent.PROPERTY_CIRCLE_LIST_URL);
					// A null result returns without publishing, so onProgressUpdate is not called
					// for this run.
					if (mblogScopeList == null) {
						return null;
					}
					List<MicroblogScope> mblogScopes = mblogScopeList.getItems();
					if (mblogScopes != null) {
						// The cache is refreshed for the current uid only when items exist; null
						// items are still published and lead to the fallback list.
						microblogScopeDao.refreshScopeList(GlobalSetting.getUid(), mblogScopes);
					}
					publishProgress(mblogScopes);
				} catch (DaoException e) {
					e.printStackTrace();
					publishProgress((List<MicroblogScope>) null);
				}
			} else {
				publishProgress((List<MicroblogScope>) null);
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(List<MicroblogScope>... values) {
			// Runs on the UI thread, so the adapter can be updated here.
			stopLoading();
			super.onProgressUpdate(values);
			List<MicroblogScope> mblogScopes = values[0];
			if (mblogScopes != null) {
				// The public scope is put at index 0 before count is read, so it can also be
				// marked as preselected.
				if (SquareMenuManager.INSTANCE.shouldAddPublicWeiboHeader() || isCustomFollowGroup ) {
					addPublicScopeToList(mblogScopes);
				}
				//处理预先选择
				int count = mblogScopes.size();
				// Each scope passed in marks the first matching entry; selected [A] against
				// [Public, B, A] marks index 2. Scopes with no match are ignored.
				for (MicroblogScope selectedMicroblogScope : mSelectedScopes) {
					for (int i = 0; i < count; i++) {
						if (selectedMicroblogScope.isSameScope(mblogScopes.get(i))) {
							mblogScopes.get(i).isSelected = true;
							break;
						}
					}
				}
				mAdapter.setData(mblogScopes);
			} else {
				mAdapter.setData(getScopeListWhileFail());
			}
		}
	}

	/**
	 * 添加公开作用域到列表
	 * @param mblogScopes
	 */
	private List<MicroblogScope> addPublicScopeToList(List<MicroblogScope> mblogScopes) {
		MicroblogScope publicScope = MicroblogScopeHelper.getPublicScope();
		String name = MicroblogScopeHelper.getScopeName("0");
		// Uses getScopeName's value unless it is null, in which case getPublicTitle is used; the
		// list is changed in place and returned.
		publicScope.scopeName = name == null ? MicroblogScopeHelper.getPublicTitle(this) : name;
		mblogScopes.add(0, publicScope);
		return mblogScopes;
	}

	/**
	 *联网失败的时候获取mScopeList
	 */
	private List<MicroblogScope> getScopeListWhileFail() {
		List<MicroblogScope> scopeList = new ArrayList<>();
		MicroblogScope publicScope = MicroblogScopeHelper.getPublicScope();
		String name = MicroblogScopeHelper.getScopeName("0");
		publicScope.scopeName = name == null ? MicroblogScopeHelper.getPublicTitle(this) : name;

		scopeList.add(publicScope);
		// Without a network the list holds the public scope, plus the current scope when given and
		// different: current circle X gives [Public, X], and no current scope gives [Public].
		if (mCurrentScope != null && (!mCurrentScope.isSameScope(publicScope))) {
			scopeList.add(mCurrentScope);
		}

		return scopeList;
	}

	/**
	 * 初始化Data
	 */
	private void initData() {
		// The task is created every time but run only in circle mode; otherwise the circle list
		// and its header are hidden.
		GetScopeListTask getScopeListTask = new GetScopeListTask(this);
		if (mPresenter.isNeedCircle()) {
			startLoading();
			WbAsyncTask.executeOnExecutor(getScopeListTask);
		} else {
			mCircleLv.setVisibility(View.GONE);
			mCircleListTitle.setVisibility(View.GONE);
		}
	}

	private void showRightButtonTips() {
		// Shown when confirming with no circle selected; its single button only dismisses it.
		new MaterialDialog.Builder(this)
				.content(R.string.weibo_circle_select_atleast)
				.negativeText(R.string.weibo_confirm)
				.show();
	}
}
