/*
 * Shows one user's microblog timeline in a pull-to-refresh list, with an optional profile header
 * on top, a placeholder row when the list is empty, and a loading footer for paging. getInstance
 * packs the uid and flags into the arguments, and onInitConfig reads them back. The header and
 * footer hooks then build the views that later task callbacks show and hide. The profile header is
 * requested through a synchronous app event; if no handler answers, a DefaultHeadFragment is used
 * instead, and pull refreshes then go straight to it rather than through an event. A uid of 0
 * stands for the signed-in user.
 */
package com.nd.android.weiboui.fragment.microblogList;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.fragment.DefaultHeadFragment;
import com.nd.android.weiboui.task.GetMicroblogListTask;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.weibo.GlobalSetting;

import java.util.List;

/**
 * 首页微博列表界面
 */
public class HomePageMicroblogListFragment extends BaseMicroblogListFragment {
	
	public static final String EVENT_GET_PROFILE_HEAD = "getProfileHeadFragment";
	
	public static final String EVENT_ON_PULL_REFRESH = "onPullRefresh";
	
	public static final String PARAM_GET_PROFILE_HEAD = "profileHeadFragment";
	
	public static final String PARAM_IS_MY = "isMyHomePage";
	
	public static final String PARAM_IS_NEED_PERSONAL_INFO = "isNeedPersonalInfo";
	
	public static final String PARAM_UID = "uid";  //要获取的微博用户id
	
	/**
	 * Set only when the personal-info header is built, and sent as "key" in both header events; it
	 * stays null when no header is built.
	 */
	private String mActivityHexCode;  //Fragment的hashcode的十六进制编码
	
	private RelativeLayout mEmptyLayout;
	
	//头布局
	private View mHeaderView;
	
	private View mFooterProgressBar;
	
	private View mFootView; //尾布局	
	
	private TextView mFooterText;
	
	private TextView mTvEmptyContent;
	
	private long mUid;
	
	private Callback mCallback;
	
	private boolean mIsMyHomePage = false;  //是否是我的微博列表
	
	private boolean mIsNeedPersonalInfo = true;
	
	/**
	 * Non-null only when no event handler supplied a header; onPullRefreshBegin checks it to
	 * choose between refreshing this fragment directly and raising the pull-refresh event.
	 */
	private DefaultHeadFragment mDefaultHeadFragment = null;
	
	public HomePageMicroblogListFragment() {
		// 仅引用Hack类，不会执行
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * A null list counts as empty. This needs onAddFooterView to have run first, because
	 * mEmptyLayout is created there.
	 */
	private void checkIsNeedShowEmptyView(){
		
		if(mAdapter.getMicroblogData() == null || mAdapter.getMicroblogData().isEmpty())
		{
			mEmptyLayout.setVisibility(View.VISIBLE);
		}else{
			mEmptyLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * The ListFragmentParam, uid and flags stored here are read back in onInitConfig; pass uid 0
	 * for the signed-in user.
	 */
	public static HomePageMicroblogListFragment getInstance(long uid,boolean isNeedPersonalInfo,boolean isMyHomePage){
		
		Bundle bundle = new Bundle();
		
		bundle.putSerializable("ListFragmentParam",
				ListFragmentParam.createHomePageParam(ViewConfig.createHomePageListConfig(),isMyHomePage));
		
		bundle.putLong(PARAM_UID, uid);
		bundle.putBoolean(PARAM_IS_NEED_PERSONAL_INFO, isNeedPersonalInfo);
		
		bundle.putBoolean(PARAM_IS_MY, isMyHomePage);
		
		HomePageMicroblogListFragment result = new HomePageMicroblogListFragment();
		
		result.setArguments(bundle);
		
		return result;
	}
	
	/**
	 * Payload for both header events: the uid, this fragment under "activity", and the hex key. A
	 * new map is built on each call.
	 */
	private MapScriptable getMapScriptable(){
		MapScriptable param = new MapScriptable();
		param.put("uid", mUid);
		param.put("activity", this);
		param.put("key", mActivityHexCode);
		return param;
	}
	
	//重写获取本地首页广播缓存
	@Override
	protected List<MicroblogInfoExt> getLocalMicroblogList() {
				
		//只有在查看自己首页动态的时候，才获取本地缓存
		if(mUid == 0 || mUid == GlobalSetting.getUid()){
			return super.getLocalMicroblogList();
		}else{
			// Another user's page gets no local list, so only network results are shown for it.
			return null;
		}
	}
	
	public void notifyChangeAvatar(){
		mAdapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onAddFooterView(LayoutInflater inflater, PullToRefreshListView pullToRefreshListView) {
		
		//空一条
		
		View emptyView = inflater.inflate(R.layout.weibo_list_header_homepage_empty, null);
		
		// The placeholder footer is added before the loading footer, so it sits directly below the
		// posts. Both footers are added as non-selectable rows.
		mEmptyLayout = (RelativeLayout)emptyView.findViewById(R.id.rl_empty_layout);
		
		mTvEmptyContent = (TextView)emptyView.findViewById(R.id.weibo_prompt_text);
		
		// The placeholder wording depends on whether the page belongs to the signed-in user.
		if(mIsMyHomePage){
			mTvEmptyContent.setText(R.string.weibo_no_tweet_me);
		}else{
			mTvEmptyContent.setText(R.string.weibo_no_tweet_other);
		}
		
		pullToRefreshListView.getRefreshableView().addFooterView(emptyView, null, false);
		
		mFootView = inflater.inflate(R.layout.weibo_list_footer,  null);
		
		pullToRefreshListView.getRefreshableView().addFooterView(mFootView, null, false);
		
		mFooterProgressBar = mFootView.findViewById(R.id.progressBar_footer);
		
		mFooterText = (TextView)mFootView.findViewById(R.id.text_footer);
			
	}
	
	@Override
	protected void onAddHeaderView(LayoutInflater inflater, PullToRefreshListView pullToRefreshListView) {
		// 头布局
		
		if(mIsNeedPersonalInfo){
			
			mHeaderView = inflater.inflate(R.layout.weibo_fragment_container, null);
			
			// This must be assigned before getMapScriptable runs on the next line, so that the
			// event carries the key.
			mActivityHexCode = Integer.toHexString(hashCode());
			
			// The call is synchronous, so its answer decides the header right away. Only the first
			// returned map is used; any further results are ignored.
			MapScriptable result[] = AppFactory.instance().triggerEventSync(mActivity, EVENT_GET_PROFILE_HEAD, getMapScriptable());
			
			FragmentManager fragmentManager = getChildFragmentManager();
			FragmentTransaction ft = fragmentManager.beginTransaction();
			if(result !=null && result.length>0){
				// The handler must put a Fragment under "profileHeadFragment", or this cast fails.
				Fragment prof = (Fragment)result[0].get(PARAM_GET_PROFILE_HEAD);
				ft.add(R.id.fragment_container, prof);
			}else{
				
				// Fallback used when no handler answered. It gets the same uid, and the optional
				// callback is told that the default header is showing.
				mDefaultHeadFragment = new DefaultHeadFragment();
				
				Bundle bundle = new Bundle();
				
				bundle.putLong("uid", this.mUid);
				
				mDefaultHeadFragment.setArguments(bundle);
				
				ft.add(R.id.fragment_container, mDefaultHeadFragment);
				
				if(mCallback !=null){
					mCallback.onShowDefaultHead();
				}
			}
			ft.commit();
			
			
			// The container view is added as a list header only on this branch; without personal
			// info the list has no header at all.
			pullToRefreshListView.getRefreshableView().addHeaderView(mHeaderView, null, false);
			
		}
	}
	
	@Override
	protected void onAddLocalMicroblogFinish() {
		super.onAddLocalMicroblogFinish();
		// Re-check the placeholder each time the local list gains or loses posts.
		checkIsNeedShowEmptyView();
	}
	
	@Override
	protected void onDelLocalMicroblogFinish() {
		super.onDelLocalMicroblogFinish();
		checkIsNeedShowEmptyView();
	}
	
	@Override
	protected void onInitConfig(Bundle blunderBundle) {
		super.onInitConfig(blunderBundle);
		
		Bundle bundle = getArguments();
		
		// Arguments are expected to come from getInstance. A missing uid reads as 0, which means
		// the signed-in user.
		mUid = bundle.getLong(PARAM_UID);
		
		mIsMyHomePage = bundle.getBoolean(PARAM_IS_MY);
		
		mIsNeedPersonalInfo = bundle.getBoolean(PARAM_IS_NEED_PERSONAL_INFO);
		
	}
	
	@Override
	protected void onLoadMoreBegin() {
		
		// The footer is shown again here because onTaskFinish may have hidden it after the
		// previous page.
		mFootView.setVisibility(View.VISIBLE);
		mFooterProgressBar.setVisibility(View.VISIBLE);
		mFooterText.setText(R.string.weibo_foot_loading);
	}
	
	@Override
	protected void onPullRefreshBegin() {
		
		// The header is refreshed only when one was built; whichever header source was chosen in
		// onAddHeaderView is the one refreshed.
		if(mIsNeedPersonalInfo){
			
			if(mDefaultHeadFragment != null){
				mDefaultHeadFragment.onRefresh(mUid);
			}else{
				AppFactory.instance().triggerEvent(mActivity, EVENT_ON_PULL_REFRESH, getMapScriptable());
			}
			
		}
		
		
	}
	
	@Override
	public void onSetTaskParam(ListTaskParam listTaskParam) {
		
		// A uid of 0 is replaced by the signed-in uid and kept in mUid. extObj receives it boxed
		// as a Long, which ListTaskParam.getUid reads back for the homepage branch.
		if(mUid == 0){
			mUid = GlobalSetting.getUid();
		}
		
		listTaskParam.extObj = mUid;
	}
	
	@Override
	protected void onTaskFinish(boolean isPullRefresh, GetMicroblogListTask listTaskResult) {
		
		super.onTaskFinish(isPullRefresh,listTaskResult);
		
		boolean success = listTaskResult.isNetRequestSuccess();
		
		// A successful pull refresh updates the placeholder and the last-updated label, showing
		// time and abbreviated date. A failed one leaves both unchanged.
		if(isPullRefresh){
			if(success){
				checkIsNeedShowEmptyView();
				String label = DateUtils.formatDateTime(mActivity, System.currentTimeMillis(),
		                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				mListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
			}
		}else{
			
			// For load-more, a successful but empty page keeps the footer visible, hides the
			// spinner and shows the no-more-data text. A failure or a non-empty page hides the
			// whole footer.
			boolean moreBlog = false;
			
			if(success){
				MicroblogInfoExtList netList = listTaskResult.getNetMicroblogList();
				moreBlog = netList.getItems().isEmpty();
			}
			
			if(moreBlog){
				mFooterProgressBar.setVisibility(View.GONE);
				mFooterText.setText(R.string.weibo_foot_no_more_data);
			}else{
				mFootView.setVisibility(View.GONE);
			}
		}
	}
	
	//显示默认头部的回调
	public void setCallback(Callback callback) {
		this.mCallback = callback;
	}

	//显示默认头部的回调接口
	public static interface Callback{
		
		/**
		 * Called only when the default header is used, from inside onAddHeaderView before the
		 * transaction is committed.
		 */
		public void onShowDefaultHead();
		
	}
}
