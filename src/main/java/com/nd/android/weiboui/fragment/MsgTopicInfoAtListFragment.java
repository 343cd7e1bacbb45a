/*
 * Shows the microblogs that mention the current user in a pull-to-refresh list, ten items per
 * load. A pull or performRefresh starts a GetAtListTask from the top, and reaching the last row
 * starts one that continues below the last loaded item. mState allows one load at a time: it moves
 * to header or footer when a task starts and back to default in onPostExecute, whose branch must
 * match it. A local broadcast updates shown items, and mAsyncGetUserHandler, built with this
 * fragment as callback, is posted after each successful load.
 */
package com.nd.android.weiboui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.adapter.MicroblogListAdapter;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.serviceExt.ObjectExtOption;
import com.nd.android.weiboui.business.serviceExt.ObjectExtProxy;
import com.nd.android.weiboui.task.AsyncGetHandler;
import com.nd.android.weiboui.task.ListAsyncGetInfoTask;
import com.nd.android.weiboui.task.WbAsyncTask;
import com.nd.android.weiboui.utils.TextSizeUtil;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.weibo.BroadcastHelper;
import com.nd.android.weiboui.utils.weibo.ConvertTweetListUtils;
import com.nd.android.weiboui.utils.weibo.ErrMsgHelper;
import com.nd.android.weiboui.utils.weibo.OptimizeUtil;
import com.nd.android.weiboui.utils.weibo.UiBusinessHelper;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * @我的微博列表
 *
 */
public class MsgTopicInfoAtListFragment extends PullToRefreshListFragment 
                                                implements AdapterView.OnItemClickListener, 
                                                        PullToRefreshBase.OnLastItemVisibleListener, 
                                                        PullToRefreshBase.OnRefreshListener<ListView>,
                                                        ListAsyncGetInfoTask.IGetInfoResult{
    private PullToRefreshListView mPullToRefreshListView;
    private MicroblogListAdapter mAdapter;
    /**
     * The only load task kept; it is replaced on each load, and a new refresh cancels it if it is
     * still running.
     */
    private GetAtListTask mGetAtListTask;
    /**
     * Row inside the list top: shows loading text at first, then either the no-data message or
     * nothing.
     */
    private TextView headerView;
    private TextView tvFooterView;
    
    /**
     * Footer row, made visible when a load-more task starts and hidden when a refresh starts or a
     * result arrives.
     */
    private View footView ;
    /**
     * Set when a page comes back empty; blocks further load-more until a refresh or a later page
     * returns items.
     */
    private boolean mIsNoMoreData = false;
    /**
     * Created with this fragment as its IGetInfoResult and posted after each non-null result.
     */
    private AsyncGetHandler mAsyncGetUserHandler = new AsyncGetHandler(this);
    
    /**
     * Which load is in flight; a task's result is applied only while this still matches the task's
     * kind.
     */
    private int mState = State_Default;
    private static final int State_Default = 0;//默认
    private static final int State_Header = 1;//正在刷新
    private static final int State_Footer = 2;//正在加载更多
    
    /**
     * Set from outside before the view is built; a positive value makes the first load update from
     * the network, and it is then reset to 0.
     */
    private int mUnreadCount;
    
    public MsgTopicInfoAtListFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    /**
     *  设置适配器
     */
    @Override
    protected PullToRefreshListView onCreatePullToRefreshListView(LayoutInflater inflater, Bundle savedInstanceState){
        // The header row starts visible with the loading text, so the list is not blank before the
        // first result.
        View view = inflater.inflate(R.layout.weibo_list_header, null);
        headerView = (TextView) view.findViewById(R.id.no_file);
        headerView.setText(getActivity().getResources().getString(R.string.weibo_loading));
        headerView.setGravity(Gravity.CENTER);
        headerView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,22);
        headerView.setVisibility(View.VISIBLE);
    		
        mAdapter = new MicroblogListAdapter(getActivity(), ViewConfig.createMsgAtMeListConfig());
        View footerViewParent = inflater.inflate(R.layout.weibo_list_footer, null);
        tvFooterView = (TextView) footerViewParent.findViewById(R.id.text_footer);
        footView = footerViewParent;
        
        mPullToRefreshListView = new PullToRefreshListView(getActivity());
        mPullToRefreshListView.setOnItemClickListener(this);
        mPullToRefreshListView.getRefreshableView().setDivider(null);
        mPullToRefreshListView.getRefreshableView().setSelector(android.R.color.transparent);
        mPullToRefreshListView.getRefreshableView().setBackgroundResource(R.drawable.weibo_main_tile_background);
        // Header and footer are added before setListAdapter, since older ListView versions reject
        // a header view added after an adapter is set.
        mPullToRefreshListView.getRefreshableView().addHeaderView(view);

        mPullToRefreshListView.getRefreshableView().addFooterView(footView);
        
        setListAdapter(mAdapter);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnLastItemVisibleListener(this);
        
        // Registered here and unregistered in onDestroyView, so the receiver lives as long as the
        // view.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mRefreshMicroblogReceiver, new IntentFilter("com.nd.android.weibo.refresh_microblog"));
        
        //刷新数据,强制刷新
        boolean forceRefresh = false;
        // Example: setUnreadCount(3) before creation gives performRefresh(true) and clears the
        // count to 0; with 0 it is performRefresh(false).
        if (mUnreadCount > 0){
        	mUnreadCount = 0;
        	forceRefresh = true;
        }
        performRefresh(forceRefresh);
        return mPullToRefreshListView;
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 注销广播接收器
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mRefreshMicroblogReceiver);
    }
    
    @Override
	public void onGetInfoResult(final ListAsyncGetInfoTask task) {
        // Results that arrive once the activity is null or finishing are dropped.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        
        // Hands the task's data and the current microblog text size to the adapter.
        ObjectExtProxy.notifyForMicroblogList(mAdapter, task, TextSizeUtil.getMicroblogTextSize(getActivity()));
	}

	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Uses the list's own adapter, which wraps mAdapter together with the header and footer,
        // so position counts the header row.
        Adapter adapter = parent.getAdapter();
        MicroblogInfoExt microblogInfo = (MicroblogInfoExt) adapter.getItem(position);
        WeiboActivityUtils.toMicroblogDetailActivity(getActivity(), microblogInfo, false, false);
    }
    
    @Override
    public void onLastItemVisible() {
        // Load more only when the last page was not empty and no load is in flight; this also
        // stops repeat triggers while the footer task runs.
        if (!mIsNoMoreData && mAdapter != null && mState == State_Default) {
            mState = State_Footer;
            // Continues from the last shown item: its irt id becomes the task's max id, with
            // isUpdateFromNet set to true.
            MicroblogInfoExt item = mAdapter.getLastMicroblogItem();
            if (item != null){
                footView.setVisibility(View.VISIBLE);
                mGetAtListTask = new GetAtListTask(true, item.getIrtId());
                WbAsyncTask.executeOnExecutor(mGetAtListTask);
            }
        }
    }
    
    @Override
    public void onListItemClick(ListView listView, View v, int position, long id) {
        Adapter adapter = listView.getAdapter();
        MicroblogInfoExt microblogInfo = (MicroblogInfoExt) adapter.getItem(position);
        WeiboActivityUtils.toMicroblogDetailActivity(getActivity(), microblogInfo, false, false);
    }
    
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        performRefresh(true);
    }
    
    public void performRefresh(boolean isUpdateFromNet) {
        // A second refresh while one is in flight is ignored; a refresh during load-more takes
        // over and cancels the running task, so its result is not applied.
        if (mState != State_Header){
            mState = State_Header;
            // Resets the footer text and hides it, since the list restarts from the top.
            tvFooterView.setText(R.string.weibo_foot_loading);
            footView.setVisibility(View.GONE);
            if (mGetAtListTask != null && mGetAtListTask.getStatus() == AsyncTask.Status.RUNNING) {
            	mGetAtListTask.cancel(true);
            }
            // Long.MAX_VALUE as the max id marks a load from the top, unlike the item id used by
            // load-more.
            mGetAtListTask = new GetAtListTask(isUpdateFromNet, Long.MAX_VALUE);
            WbAsyncTask.executeOnExecutor(mGetAtListTask);
        }
    }
    
    /**
     * Loads one page of at-me microblogs off the UI thread, then applies it according to the
     * fragment's mState.
     */
    private class GetAtListTask extends WbAsyncTask<Void, Void, List<MicroblogInfoExt>>{
    	
    	private boolean mIsUpdateFromNet;
    	
    	public GetAtListTask(boolean isUpdateFromNet, long maxId){
    		super(getActivity(), maxId);
    		mIsUpdateFromNet = isUpdateFromNet;
    		// Sets the page size to ten for both refresh and load-more.
    		mPageSize = 10;
    		if (Boolean.FALSE) {
    			System.out.println(Hack.class);
    		}
    	}

        @Override
        protected List<MicroblogInfoExt> doInBackground(Void... params) {
            List<MicroblogInfoExt> result = null;
            ObjectExtOption option = ObjectExtOption.buildMicroblogAtMeOption();
            try {
                // A DaoException leaves result null and is kept in mDaoException, so onPostExecute
                // can show its message.
                MicroblogInfoExtList microblogInfoExtList = MicroblogManager.INSTANCE.
                		getMicroBlogService().getAtMeMicroblogList(mMaxId, mPageSize, option
                		);
                // A null list from the service without an exception also ends as a null result.
                if (microblogInfoExtList != null) {
                    result = microblogInfoExtList.getItems();
                    // 适配话题和at样式
                    ConvertTweetListUtils.convertTopicList(result, true, TextSizeUtil.getMicroblogTextSize(getActivity()));
                }
            } catch (DaoException e) {
                e.printStackTrace();
                mDaoException = e;
            }
            
            if (result != null){
            	// Only a non-null result posts the handler, with the same option used for the
            	// query.
            	UiBusinessHelper.postAsyncTask(mAsyncGetUserHandler, null, option);
            }
            return result;
        }
        
        @Override
        protected void onPostExecute(List<MicroblogInfoExt> result) {
            super.onPostExecute(result);
            // The branch needs both the task kind and mState; a result whose kind no longer
            // matches mState changes nothing except the timing log.
            if (isPullToRefresh() && mState == State_Header){
                if (mPullToRefreshListView != null){
                    mPullToRefreshListView.onRefreshComplete();
                }
                // Null means failure: the error toast shows and the header row hides, keeping any
                // items already listed.
                if (result == null){
                    ToastUtils.display(getActivity(), ErrMsgHelper.getDaoExceptionErrMsg(mContext, mDaoException));
                    headerView.setVisibility(View.GONE);
                } else if (result.size() == 0){
                    mAdapter.clearMicroblogData();
                    mAdapter.notifyDataSetChanged();
                    mIsNoMoreData = true;
                    headerView.setVisibility(View.VISIBLE);
                    headerView.setText(R.string.weibo_no_data_now);
                } else {
                    mIsNoMoreData = false;
                    mAdapter.setMicroblogData(result);
                    mAdapter.notifyDataSetChanged();
                    footView.setVisibility(View.GONE);
                    headerView.setVisibility(View.GONE);
                }
                 
                // Returning to default lets the next refresh or load-more start.
                mState = State_Default;
            }else if (!isPullToRefresh() && mState == State_Footer){
                footView.setVisibility(View.GONE);
                if (result != null){
                    // Example: the last page returned 4 items and the next returns 0;
                    // mIsNoMoreData becomes true and onLastItemVisible stops loading.
                    if (result.size() <= 0){
                        mIsNoMoreData = true;
                    } else {
                        mIsNoMoreData = false;
                        // Appends after the existing rows, where a refresh replaces them.
                        mAdapter.addMicroblogList(result);
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.display(mContext, ErrMsgHelper.getDaoExceptionErrMsg(mContext, mDaoException));
                }
                mState = State_Default;
            }
            
            // Logs the time since mBeginTime for every result, whichever branch ran.
            OptimizeUtil.log("@我的微博列表", mBeginTime);
        }
    }
    
	/**
	 * 接收到“刷新微博”广播，动作类型不为3时刷新适配器中的微博信息
 	 */
	private BroadcastReceiver mRefreshMicroblogReceiver = new BroadcastReceiver(){
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void onReceive(Context context, Intent intent) {
            // DELETE broadcasts are ignored; a missing extra counts as 0 and is handled.
            if (intent.getIntExtra("broadcast_action_type", 0) != BroadcastHelper.BroadcastActionType.DELETE){
                // The adapter updates its shown items from the intent's data.
                mAdapter.refreshMicroblogInfo(intent);
            }
		}
	};

	public void setUnreadCount(int unreadCount) {
		// Takes effect only if called before the list view is built, where the value is read once.
		mUnreadCount = unreadCount;
	}
}
