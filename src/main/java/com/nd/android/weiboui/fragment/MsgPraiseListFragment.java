/*
 * Shows a paged list of records where other users praised the current user's posts, inside a
 * pull-to-refresh list. GetPraiseListTask does each load: a pull refresh or the first load starts
 * from Long.MAX_VALUE, and reaching the last row loads the next page, starting from the last
 * item's getIrtId(). The background step hands its items to onProgressUpdate, which replaces or
 * appends adapter data depending on mState. It then queues a follow-up lookup whose user and
 * counter results arrive in onGetInfoResult and are patched into rows already shown. A local
 * broadcast receiver, live from onCreate to onDestroy, removes rows whose microblog was deleted.
 */
package com.nd.android.weiboui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.adapter.MsgPraiseListAdapter;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInterActionExt;
import com.nd.android.weiboui.bean.MicroblogInterActionExtList;
import com.nd.android.weiboui.bean.MicroblogUser;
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

import java.util.HashMap;
import java.util.List;

/**
 * 赞我的列表页
 * 
 */
public class MsgPraiseListFragment extends PullToRefreshListFragment implements
		PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView>, ListAsyncGetInfoTask.IGetInfoResult {
	/**
	 * Argument key under which getInstance stores the unread count; onCreatePullToRefreshListView
	 * reads it back to choose the force flag of the first load.
	 */
	private static final String PARAM_KEY = "unreadcount";
	private PullToRefreshListView mPullToRefreshListView;
	private MsgPraiseListAdapter mAdapter;
	private TextView tvFooterView;
	private View mFootView;// 滑动加载时候的footer 
	private TextView mHeaderView;// 无内容时候显示的View
	/**
	 * Set when a page comes back empty and cleared by any non-empty page; while set, reaching the
	 * last row starts no further load.
	 */
	private boolean mIsNoMoreData = false;
	/**
	 * Latest load task; refresh cancels it if it is still running before it starts a new one.
	 */
	private GetPraiseListTask mGetPraiseListTask;
	/**
	 * Handler built with this fragment; doInBackground passes it to postAsyncTask for the user and
	 * counter lookups, whose results come back through onGetInfoResult.
	 */
	private AsyncGetHandler mAsyncGetUserHandler = new AsyncGetHandler(this);
	/**
	 * Load state: STATE_START is idle, STATE_PULL_TO_REFRESH means a full reload is pending, and
	 * STATE_SCROLL_TO_BOTTOM means an append is pending. onProgressUpdate applies a result only
	 * when its kind matches the current state, and each applied result resets the state to
	 * STATE_START.
	 */
	private int mState = STATE_START;
	private static final int STATE_START = 0;
	private static final int STATE_PULL_TO_REFRESH = 1;
	private static final int STATE_SCROLL_TO_BOTTOM = 2;

	public MsgPraiseListFragment() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Example: getInstance(3) stores 3, so the view setup calls refresh(true); getInstance(0) or a
	 * missing bundle leads to refresh(false).
	 */
	public static MsgPraiseListFragment getInstance(int unreadCount) {
		MsgPraiseListFragment fragment = new MsgPraiseListFragment();
		Bundle bundle = new Bundle();
		bundle.putInt(PARAM_KEY, unreadCount);
		fragment.setArguments(bundle);

		return fragment;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The receiver is registered before super.onCreate and unregistered in onDestroy, so
		// deletions reach the adapter for the fragment's whole lifetime.
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
				mDelMicroblogReceiver,
				new IntentFilter("com.nd.android.weibo.refresh_microblog"));
		super.onCreate(savedInstanceState);
	}

	@Override
	protected PullToRefreshListView onCreatePullToRefreshListView(
			LayoutInflater inflater, Bundle savedInstanceState) {
		mAdapter = new MsgPraiseListAdapter(getActivity(),
                ViewConfig.createMsgPraiseMeConfig());
		mFootView = inflater.inflate(R.layout.weibo_list_footer, null);
		tvFooterView = (TextView) mFootView.findViewById(R.id.text_footer);
		View view = inflater.inflate(R.layout.weibo_list_header, null);
		mHeaderView = (TextView) view.findViewById(R.id.no_file);
		// The header shows the loading text until the first result replaces it with the empty-list
		// text or hides it.
		mHeaderView.setText(getActivity().getString(R.string.weibo_loading));
		mHeaderView.setGravity(Gravity.CENTER);
		mHeaderView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
		mHeaderView.setVisibility(View.VISIBLE);
		mPullToRefreshListView = new PullToRefreshListView(getActivity());
		mPullToRefreshListView.getRefreshableView().setDivider(null);
		mPullToRefreshListView.getRefreshableView().setSelector(
				android.R.color.transparent);
		mPullToRefreshListView.getRefreshableView().setBackgroundResource(
				R.drawable.weibo_main_tile_background);
		// Header and footer are both list rows, so list positions include the header row.
		mPullToRefreshListView.getRefreshableView().addHeaderView(view);
        mPullToRefreshListView.getRefreshableView().addFooterView(mFootView);
		setListAdapter(mAdapter);
		mPullToRefreshListView.setOnRefreshListener(this);

		mPullToRefreshListView.setOnLastItemVisibleListener(this);
		Bundle bundle = getArguments();
		int unreadCount = 0;
		if (bundle != null) {
			unreadCount = bundle.getInt(PARAM_KEY);
		}
		// Only a positive unread count passes true; in either case the first page starts from
		// Long.MAX_VALUE.
		refresh(unreadCount > 0);
		return mPullToRefreshListView;
	}

	private BroadcastReceiver mDelMicroblogReceiver = new BroadcastReceiver() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			int broadcastAction = intent.getIntExtra(
					"broadcast_action_type", 0);
			// 3: 微博被删除
			if (broadcastAction == BroadcastHelper.BroadcastActionType.DELETE) {
				String tweetIds = intent.getStringExtra("tweet_id");
				// A missing or empty id string is ignored; otherwise the whole string goes to the
				// adapter unchanged.
				if (!TextUtils.isEmpty(tweetIds)) {
					mAdapter.deletePraisesByTweetId(tweetIds);
				}
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(getActivity())
			.unregisterReceiver(mDelMicroblogReceiver);
	}

	@Override
	public void onGetInfoResult(ListAsyncGetInfoTask getInfoTask) {
		// Lookup results arrive asynchronously, so they are dropped once the activity is gone, or
		// when the adapter has no rows to patch.
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		List<MicroblogInterActionExt> microBlogInfoLst = mAdapter.getPraiseData();
		if (microBlogInfoLst == null || microBlogInfoLst.size() == 0) {
			return;
		}
		switch (getInfoTask.asyncRequestInfo.requestType) {
		case 0: {
			// 用户信息
			handleGetUserList(getInfoTask, microBlogInfoLst);
			break;
		}
		case 1: {
			// 计数信息
			if (getInfoTask.counterList != null) {
				ObjectExtProxy.setPraiseMeListCounter(getInfoTask.counterList,
						microBlogInfoLst);
                mAdapter.notifyDataSetChanged();
			}
			break;
		}
		}
	}

	/**
	 * Matches each row's uid against the fetched user map and, on a hit, also fills in the user of
	 * the praised microblog and of its root microblog. An empty map returns without refreshing the
	 * list; otherwise the list is redrawn once after every row is processed.
	 */
	private void handleGetUserList(ListAsyncGetInfoTask getInfoTask, List<MicroblogInterActionExt> microBlogInfoLst) {
		HashMap<Long, MicroblogUser> userMap = getInfoTask.userMap;
		if (userMap.size() == 0) {
			return;
		}
		for (MicroblogInterActionExt item : microBlogInfoLst) {
			long userId = item.getUid();
			if(userMap.containsKey(userId)){
				item.setUser(userMap.get(userId));
				MicroblogInfoExt msg = item.getMicroblogInfoExt();
				if(msg != null){
					userId = msg.getUid();
					if(userMap.containsKey(userId)){
						msg.setUser(userMap.get(userId));
					}
					MicroblogInfoExt rootMsg = msg.getMicroblogRootExt();
					// A root entry counts only when its mid is positive; rootMsg may be null here
					// and is still passed to convertTopic below.
					if(rootMsg != null && rootMsg.getMid() > 0){
						userId = rootMsg.getUid();
						if(userMap.containsKey(userId)){
							rootMsg.setUser(userMap.get(userId));
						}
					}
					// The text size comes from the current activity and is truncated to an int, so
					// 15.7 becomes 15.
					float textSize = TextSizeUtil.getMicroblogTextSize(getActivity());
					ConvertTweetListUtils.convertTopic(rootMsg,false,(int) textSize);
				}
			}
		}
		mAdapter.notifyDataSetChanged();
	}
	
	public void refresh(boolean isRefresh) {
		// A second refresh while one is already pending is ignored. A refresh during a scroll load
		// replaces mState, so any late append result no longer matches and is dropped.
		if(mState != STATE_PULL_TO_REFRESH){
			mState = STATE_PULL_TO_REFRESH;
			// Only a task in RUNNING status is cancelled; a finished task is simply replaced.
			if(mGetPraiseListTask != null && mGetPraiseListTask.getStatus() == AsyncTask.Status.RUNNING){
				mGetPraiseListTask.cancel(true);
			}
			tvFooterView.setText(R.string.weibo_foot_loading);
			mFootView.setVisibility(View.GONE);
			mGetPraiseListTask = new GetPraiseListTask(isRefresh,Long.MAX_VALUE);
			WbAsyncTask.executeOnExecutor(mGetPraiseListTask);
		}
	}
	
	@Override
    public void onListItemClick(ListView l, View v, int position, long id) {
	    // Uses the list's own adapter, which wraps the header and footer, so positions line up;
	    // header and footer rows give null and are ignored.
	    MicroblogInterActionExt msg = (MicroblogInterActionExt)l.getAdapter().getItem(position);
        if(msg != null) {
            // 跳转到微博详情页面
            WeiboActivityUtils.toMicroblogDetailActivity(getActivity(), msg.getMicroblogInfoExt(), false, true);
        }
    }

    @Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		refresh(true);
	}

	@Override
	public void onLastItemVisible() {
		// An append starts only when idle and more data may exist, which blocks overlapping with a
		// pending refresh. If the adapter has no last item, the state stays
		// STATE_SCROLL_TO_BOTTOM.
		if(!mIsNoMoreData && mAdapter != null && mState == STATE_START){
			mState = STATE_SCROLL_TO_BOTTOM;
			MicroblogInterActionExt msg = mAdapter.getLastInterActionItem();
			if(msg != null){
				mFootView.setVisibility(View.VISIBLE);
				// The last item's getIrtId() becomes the max id of the next page request.
				mGetPraiseListTask = new GetPraiseListTask(true,msg.getIrtId());
				WbAsyncTask.executeOnExecutor(mGetPraiseListTask);
			}
		}
	
	}
	
	private class GetPraiseListTask extends WbAsyncTask<Void, List<MicroblogInterActionExt>, Void> {
		private boolean mIsForceRefresh;

		public GetPraiseListTask( boolean forceRefresh,long maxId) {
			super(MsgPraiseListFragment.this.getActivity(), maxId);
			mIsForceRefresh = forceRefresh;
			// Every request, refresh or append, asks for ten items.
			mPageSize = 10;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		protected Void doInBackground(Void... voids) {
			// Stays null on failure, which onProgressUpdate turns into an error toast.
			List<MicroblogInterActionExt> microblogList = null;	
			ObjectExtOption option = ObjectExtOption.buildPraiseMeListOption();
            try {
            	MicroblogInterActionExtList list = 
					MicroblogManager.INSTANCE.getMicroblogInteractionService().getPraiseMeMicroblogList(mMaxId,mPageSize, option);
				if(list != null){
					microblogList = list.getItems();
					float textSize = TextSizeUtil.getMicroblogTextSize(MsgPraiseListFragment.this.getActivity());
					ConvertTweetListUtils.convertPraiseList(microblogList,(int) textSize);
				}
            } catch (DaoException e) {
				e.printStackTrace();
                // Kept on the task so the UI thread can build the error message from it.
                mDaoException = e;
			}
            
            // Results reach the UI thread through publishProgress rather than onPostExecute, so
            // the rows are shown before the follow-up lookup is queued.
            publishProgress(microblogList);
            if (microblogList != null) {
            	// The follow-up lookup runs only after a successful fetch and reuses the same
            	// option object.
            	UiBusinessHelper.postAsyncTask(mAsyncGetUserHandler,null, option);
            }
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
		}

        @Override
        protected void onProgressUpdate(List<MicroblogInterActionExt>... values) {
            super.onProgressUpdate(values);
            List<MicroblogInterActionExt> list = values[0];
			// Refresh branch: the result replaces all data. If the state no longer matches, as
			// after a refresh took over a scroll load, the result is discarded.
			if(isPullToRefresh() && mState == STATE_PULL_TO_REFRESH){
				if(mPullToRefreshListView != null){
					mPullToRefreshListView.onRefreshComplete();
				}
				
				// Failure keeps the old rows and hides the header, so a failed first load leaves
				// an empty list with no text.
				if(list == null){
					ToastUtils.display(MsgPraiseListFragment.this.getActivity(), ErrMsgHelper.getDaoExceptionErrMsg(mContext,mDaoException));
					mHeaderView.setVisibility(View.GONE);
				}else if (list.size() == 0){
					mAdapter.clearPraiseData();
					mIsNoMoreData = true;
					mAdapter.notifyDataSetChanged();
					mHeaderView.setVisibility(View.VISIBLE);
					mHeaderView.setText(R.string.weibo_no_data_now);
				}else{
					mIsNoMoreData = false;
					mAdapter.setPraiseData(list);
                    mAdapter.notifyDataSetChanged();
					mHeaderView.setVisibility(View.GONE);
				}
				mState = STATE_START;
			}else if(!isPullToRefresh() && mState == STATE_SCROLL_TO_BOTTOM){
				mFootView.setVisibility(View.GONE);
				if (list == null){
					ToastUtils.display(MsgPraiseListFragment.this.getActivity(), ErrMsgHelper.getDaoExceptionErrMsg(mContext,mDaoException));
				}else if(list.size() <= 0){
					mIsNoMoreData = true;
				}else{
					mIsNoMoreData = false;
					mAdapter.addPraiseData(list);
                    mAdapter.notifyDataSetChanged();
				}
				mState = STATE_START;
			}
			// Timing is logged against mBeginTime for every result, including results that were
			// discarded.
			OptimizeUtil.log("赞我的微博的用户列表", mBeginTime);
		}

	}
}
