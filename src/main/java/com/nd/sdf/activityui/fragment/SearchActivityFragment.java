/*
 * A fragment that searches activities by name and lists the results, with only
 * pull-up-to-load-more enabled on the list. onCreate injects the presenter and attaches this
 * fragment as its view. onCreateView reads the search key from the arguments and finds the list.
 * onActivityCreated then wires the list's item view, click, touch and refresh listeners. Each
 * search or load-more request rebuilds the shared ActParamGetActs with scope, paging and a name
 * filter before calling the presenter. The presenter answers through handleNewest* and
 * handleMore*, which update the list and tips and notify an optional host listener.
 */
package com.nd.sdf.activityui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdf.activity.module.activity.ActParamGetActs;
import com.nd.sdf.activityui.ActActivityInstance;
import com.nd.sdf.activityui.ActiveComponent;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.base.ActActivityBaseFragment;
import com.nd.sdf.activityui.base.ActCallStyle;
import com.nd.sdf.activityui.base.widget.ActCustomPullToRefreshListView;
import com.nd.sdf.activityui.di.Dagger;
import com.nd.sdf.activityui.presenter.SearchActivityPresenter;
import com.nd.sdf.activityui.ui.view.ActActivityListView;
import com.nd.sdf.activityui.ui.view.impl.NormalActivityItemViewImp;
import com.nd.sdf.activityui.ui.view.interf.ICreateActivityItemView;
import com.nd.sdf.activityui.util.ToastUtil;
import com.nd.sdf.activityui.utils.UiUtil;
import com.nd.sdf.activityui.view.IRefreshListener;
import com.nd.sdf.activityui.view.ISearchActivityView;
import com.nd.sdf.activityui.widget.ActRefreshListView;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import javax.inject.Inject;

public class SearchActivityFragment extends ActActivityBaseFragment
		implements ActActivityListView.OnActivityItemClickListener, IRefreshListener, ISearchActivityView
{
	public static final String SEARCH_KEY = "search_key"; //搜索关键字
	/**
	 * Starts empty, is replaced only by a non-empty argument or by setSearchKey, and is cleared
	 * again in onDetach.
	 */
	private String mSearchKey = "";
	
	//搜索设置
	private ActParamGetActs mParamGetActs;
	
	//搜索框架布局
	private ActRefreshListView	mRefreshListView;
	
	@Inject
	SearchActivityPresenter mSearchActivityPresenter;
	
	/**
	 * Callbacks to the host screen; the listener may be unset, so every call to it is
	 * null-checked.
	 */
	public interface ISearchFragmentListener
	{
		void hideSoftMethod();
		
		void hideSearchingDialog();
	}
	private ISearchFragmentListener mSearchFragmentListener;

	public SearchActivityFragment()
	{
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void OnActivityItemClick(String activityId)
	{
		//跳入活动详情界面
		UiUtil.gotoActivityDetail(getCorrectFragmentActivity(), activityId);
	}
	
	/**
	 * Must run after onCreateView, because it uses mRefreshListView; it falls back to
	 * NormalActivityItemViewImp when ActActivityInstance provides no item view.
	 */
	private void initData()
	{ 
		ICreateActivityItemView mItemView = ActActivityInstance.instance().getItemView();
		if( mItemView == null) {
			mItemView = new NormalActivityItemViewImp();
		}
		mRefreshListView.setData(getCorrectActivity(), mItemView);
		mRefreshListView.setAItemClickListener( this);
		mRefreshListView.setOnTouchListener(new View.OnTouchListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(mSearchFragmentListener != null) {
					mSearchFragmentListener.hideSoftMethod();
				}
				// Returning false leaves the touch unconsumed, so the list still scrolls and
				// handles clicks after the keyboard is hidden.
				return false;
			}
		});
		mRefreshListView.setIRefreshListViewListener( this);	

		// A filter set earlier by setSearchKey is lost here, but nothing breaks, because
		// initParams applies mSearchKey again before every request.
		mParamGetActs = new ActParamGetActs();
	}
	
	private void initFilter(String searchKey)
	{
		if(mParamGetActs == null) {
			mParamGetActs = new ActParamGetActs();
		}
		// The key is appended as is, with no quotes or wildcards, for example "run" gives "name
		// like run"; a null key would be appended as the text null.
		mParamGetActs.filter = "name like " + searchKey;
	}
	
	/**
	 * Overwrites scope, paging and filter on the one shared params object. Offset and limit come
	 * from the list for the given call style and are sent as strings.
	 */
	private void initParams(ActCallStyle callStyle)
	{
		//设置刷新上拉下拉模式
		mRefreshListView.setPageCtrlAction( callStyle);
		mParamGetActs.scope_id = ActActivityInstance.instance().getScopeId();
		mParamGetActs.scope_type = ActActivityInstance.instance().getScopeType();
		mParamGetActs.offset = String.valueOf(mRefreshListView.getOffset( callStyle));
		mParamGetActs.limit = String.valueOf(mRefreshListView.getLimit( callStyle));
		initFilter(mSearchKey);
	}
	
	public static SearchActivityFragment newInstance(String searchKey)
	{
		Bundle args = new Bundle();
		args.putString(SEARCH_KEY, searchKey);
		SearchActivityFragment anActivityFragment = new SearchActivityFragment();
		anActivityFragment.setArguments(args);
		return anActivityFragment;
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		Bundle args = getArguments();
		// An empty or missing argument leaves mSearchKey unchanged rather than setting it to an
		// empty string.
		if(args != null && !TextUtils.isEmpty(args.getString(SEARCH_KEY))) {
			mSearchKey = args.getString(SEARCH_KEY);
		}
		
		View view = inflater.inflate(R.layout.act_search_activity_fragment,
				container, false);
		mRefreshListView = (ActRefreshListView)view.findViewById(R.id.search_listview);
		// Only load-more is offered as a gesture; new searches start through setSearchKey, which
		// calls pullDownToRefresh.
		mRefreshListView.setActionMode(ActCustomPullToRefreshListView.ActionMode.ONLY_PULLUPTOLOADMORE);
		return view;
	}

	@Override
	public void handleMoreData(List<ActivityModule> data)
	{
		// The load-more indicator is stopped before the null check, so a null result still ends
		// loading.
		mRefreshListView.onLoadMoreComplete();
		if (data!= null) {
			// Null entries are skipped; each remaining activity id is passed to
			// ActiveComponent.compareMaxActivityId.
			for (ActivityModule activity : data) {
				if(activity != null)
					ActiveComponent.compareMaxActivityId(activity.getActivityId());
			}
			mRefreshListView.updateData( data);
		}	
	}

	@Override
	public void handleMoreError(String msg) {
		mRefreshListView.onLoadMoreComplete();
		ToastUtil.showShortToast(getContext(), msg);
	}

	@Override
	public void handleNewestData(List<ActivityModule> data)
	{
		// The indicator, searching dialog and tips are cleared before the data check, so a null
		// result leaves the list as it was with no tip shown.
		mRefreshListView.onRefreshComplete();
		if(mSearchFragmentListener != null) {
			mSearchFragmentListener.hideSearchingDialog();
		}
		mRefreshListView.hideTips();
		if (data!= null) {
			for (ActivityModule activity : data) {
				if(activity != null)
					ActiveComponent.compareMaxActivityId(activity.getActivityId());
			}
			if(mSearchFragmentListener != null) {
				// The keyboard is hidden only when at least one result came back.
				if(!data.isEmpty()) {
					mSearchFragmentListener.hideSoftMethod();
				}
			}
			mRefreshListView.updateData( data);
			mRefreshListView.setActivityListAdapter();
			
			// An empty result still reaches updateData and the adapter, then a no-data tip is
			// shown.
			if(data.isEmpty()) {
				mRefreshListView.showTips( getString(R.string.act_activity_search_nodata), "", R.drawable.general_not_icon_seach);
			}
		}	
	}

	@Override
	public void handleNewestError(String msg, boolean isNetWorkError) {
		// The list gets null before the tip is shown; the tip's icon depends on whether the
		// failure was a network error.
		mRefreshListView.updateData( null);
		if(mSearchFragmentListener != null) {
			mSearchFragmentListener.hideSearchingDialog();
		}
		if (isNetWorkError) {
			mRefreshListView.showTips( msg, "", R.drawable.general_not_icon_network);
		} else {
			mRefreshListView.showTips( msg, "", R.drawable.general_not_icon_404);
		} 
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must come before onViewAttach, because mSearchActivityPresenter stays null
		// until inject runs.
		Dagger.instance.actCmp().inject(this);
		mSearchActivityPresenter.onViewAttach(this);
	}

	@Override
	public void onDelete(String activityId) {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mSearchActivityPresenter.onViewDetach();
		// After this the presenter is null, so refresh or load-more callbacks must not arrive
		// after onDestroy.
		mSearchActivityPresenter = null;
	}

	@Override
	public void onDetach() {
		mRefreshListView.hideTips();
    	mSearchKey = "";
		super.onDetach();
	}

	@Override
	public void pullDownToRefresh() {
		// CALL_STYLE_SEARCH picks the paging for a new search, and CALL_STYLE_LOADMORE the paging
		// for the next page.
		initParams( ActCallStyle.CALL_STYLE_SEARCH);
		mRefreshListView.removeNoMoreDataFootView();
		mSearchActivityPresenter.searchNewestData(mParamGetActs);
	}

	@Override
	public void pullUpToLoadMore() {
		initParams( ActCallStyle.CALL_STYLE_LOADMORE);
		mRefreshListView.removeNoMoreDataFootView();
		mSearchActivityPresenter.searchMoreData(mParamGetActs);
	}
	
	public void setSearchFragmentListener(ISearchFragmentListener searchFragmentListener) {
		mSearchFragmentListener = searchFragmentListener;
	}
	
	/**
	 * Requires onCreateView and onCreate to have run, since pullDownToRefresh uses the list and
	 * the presenter; initParams sets the filter again from the same key.
	 */
	public void setSearchKey(String searchKey) {
		mSearchKey = searchKey;
		initFilter(mSearchKey);
		//重置刷新列表
		pullDownToRefresh();
	}
}
