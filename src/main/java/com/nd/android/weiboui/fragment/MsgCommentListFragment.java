/*
 * Shows the comments that reply to the current user in a pull-to-refresh list, with a reply or
 * open-microblog dialog when one is tapped. Opening the fragment or pulling down loads the newest
 * page, and reaching the last item loads the page after the last comment's id. The single mState
 * field keeps one kind of load at a time, and each task result is applied only if it matches that
 * state. GetCommentToMeListTask fetches in the background and publishes the page to
 * onProgressUpdate. For a non-empty page it then posts a follow-up request through
 * mAsyncGetUserHandler, whose data is later applied to the adapter in onGetInfoResult.
 */
package com.nd.android.weiboui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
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
import com.nd.android.weiboui.adapter.MsgCommentListAdapter;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogCommentExtList;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.serviceExt.ObjectExtOption;
import com.nd.android.weiboui.business.serviceExt.ObjectExtProxy;
import com.nd.android.weiboui.task.AsyncGetHandler;
import com.nd.android.weiboui.task.ListAsyncGetInfoTask;
import com.nd.android.weiboui.task.WbAsyncTask;
import com.nd.android.weiboui.utils.TextSizeUtil;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.weibo.ConvertTweetListUtils;
import com.nd.android.weiboui.utils.weibo.ErrMsgHelper;
import com.nd.android.weiboui.utils.weibo.OptimizeUtil;
import com.nd.android.weiboui.utils.weibo.UiBusinessHelper;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

import utils.wbAtUtils.WbAtView;

public class MsgCommentListFragment extends PullToRefreshListFragment implements PullToRefreshBase.OnLastItemVisibleListener,
		PullToRefreshBase.OnRefreshListener<ListView>, ListAsyncGetInfoTask.IGetInfoResult {

	/**
	 * Argument key under which getInstance stores the unread count that
	 * onCreatePullToRefreshListView reads back.
	 */
	private static final String PARAM_KEY = "unreadcount";

	/**
	 * Idle is STATE_NULL; refresh sets STATE_LOADING_NEW and onLastItemVisible sets
	 * STATE_LOADING_MORE; onProgressUpdate resets to idle only in the branch matching the current
	 * state.
	 */
	private int mState = STATE_NULL;
	private static final int STATE_NULL = 0;
	private static final int STATE_LOADING_NEW = 1;
	private static final int STATE_LOADING_MORE = 2;

	private MsgCommentListAdapter mAdapter;
	private TextView mHeaderView;
	private PullToRefreshListView mPullToRefreshListView;
	private GetCommentToMeListTask mGetCommentToMeListTask;
	private View mFootView;
	private TextView tvFooterView;
	/**
	 * Set when a page comes back empty, which stops onLastItemVisible from asking for more until a
	 * later page has items.
	 */
	private boolean mIsNoMoreData = false;

	/**
	 * Built with this fragment and passed to postAsyncTask after each non-empty page.
	 */
	private AsyncGetHandler mAsyncGetUserHandler = new AsyncGetHandler(this);

	public MsgCommentListFragment() {
		super();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * The unread count decides the first load: 3 gives refresh(true), while 0 or a missing
	 * argument gives refresh(false).
	 */
	public static MsgCommentListFragment getInstance(int unreadcount){
		MsgCommentListFragment fragment= new MsgCommentListFragment();
		Bundle bundle = new Bundle();
		bundle.putInt(PARAM_KEY, unreadcount);
		fragment.setArguments(bundle);
		return fragment;
	}

	private void onCommentClickMsg(final MicroblogCommentExt replyInfo){
		if(replyInfo == null){
			return;
		}

		MicroblogInfoExt microblogInfo = null;
		if(replyInfo.getMicroblogInfoExt() != null){
			microblogInfo = replyInfo.getMicroblogInfoExt();
		}

		// The dialog is skipped, and the tap does nothing, when the microblog is missing, fails
		// checkIsNormalState, has an id of zero or less, or the comment text is empty.
		if(microblogInfo == null || !UiBusinessHelper.checkIsNormalState(microblogInfo) || microblogInfo.getMid() <= 0
				|| TextUtils.isEmpty(replyInfo.getContent())){
			return;
		}

		String[] menu_items = { getActivity().getResources().getString(R.string.weibo_replydeil),
				getActivity().getResources().getString(R.string.weibo_goto_weibo_detail) };

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setItems(menu_items, new DialogInterface.OnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			public void onClick(DialogInterface dialog, int which) {
				// The cases follow the order of menu_items: 0 replies to the comment, 1 opens the
				// microblog.
				switch (which) {
				case 0:
					startWriteComment(replyInfo);
					break;
				case 1:
					startCommentListActivity(replyInfo);
					break;
				}
			}

		});
		AlertDialog alert = builder.create();
		alert.setCanceledOnTouchOutside(true);
		alert.show();
	}

	private void startCommentListActivity(MicroblogCommentExt rinfo){
		MicroblogInfoExt mInfo = null;
		if(rinfo != null && rinfo.getMicroblogInfoExt() != null){
			mInfo = rinfo.getMicroblogInfoExt();
		}

		WeiboActivityUtils.toMicroblogDetailActivity(getActivity(), mInfo, false, false);
	}

	private void startWriteComment(MicroblogCommentExt rinfo){
		StringBuilder sb = new StringBuilder();
		sb.append(getResources().getString(R.string.weibo_reply_comment_head_no_at));
		// The reply text is the fixed prefix followed by a mention tag built from the commenter's
		// nickname and uid, so getUser() must not be null here.
		sb.append(WbAtView.getMTagString(rinfo.getUser().getNickname(), rinfo.getUid()));

		WeiboActivityUtils.toMicroblogCommentActivity(getActivity(), rinfo.getMicroblogInfoExt(),
				rinfo.getId(), sb.toString());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected PullToRefreshListView onCreatePullToRefreshListView(LayoutInflater inflater, Bundle savedInstanceState) {
		mAdapter = new MsgCommentListAdapter(getActivity());

		// The footer shows the loading text during a next-page load and is hidden otherwise.
		mFootView = inflater.inflate(R.layout.weibo_list_footer, null);
		tvFooterView = (TextView) mFootView.findViewById(R.id.text_footer);

		// The header acts as the status line: it starts with the loading text, is hidden once
		// comments arrive, and shows the no-data text after an empty refresh.
		View layout = inflater.inflate(R.layout.weibo_list_header, null);
		mHeaderView = (TextView) layout.findViewById(R.id.no_file);
		mHeaderView.setText(getActivity().getResources().getString(R.string.weibo_loading));
		mHeaderView.setGravity(Gravity.CENTER);
		mHeaderView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
		mHeaderView.setVisibility(View.VISIBLE);

		mPullToRefreshListView = new PullToRefreshListView(getActivity());
		mPullToRefreshListView.getRefreshableView().setBackgroundResource(R.drawable.weibo_main_tile_background);
		mPullToRefreshListView.getRefreshableView().setDivider(null);
		mPullToRefreshListView.getRefreshableView().setSelector(android.R.color.transparent);
		mPullToRefreshListView.getRefreshableView().addHeaderView(layout);
		mPullToRefreshListView.getRefreshableView().addFooterView(mFootView);
		setListAdapter(mAdapter);

		mPullToRefreshListView.setOnRefreshListener(this);
		mPullToRefreshListView.setOnLastItemVisibleListener(this);

		Bundle extras = getArguments();
		int unreadCount = 0;
		if (extras != null) {
			 unreadCount = extras.getInt(PARAM_KEY);
		}
		// The first load is started while the view is still being built.
		refresh(unreadCount>0);
		return mPullToRefreshListView;
	}

	@Override
	public void onGetInfoResult(ListAsyncGetInfoTask task) {
		// The follow-up result can arrive after the activity has gone; in that case it is ignored.
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}

		ObjectExtProxy.notifyForMsgComment(mAdapter, task, TextSizeUtil.getCommentTextSize(getActivity()));
	}

	@Override
	public void onLastItemVisible() {
		// Only an idle, not-exhausted list loads more; during a refresh mState is
		// STATE_LOADING_NEW, so scrolling to the end is ignored.
		if (!mIsNoMoreData && mAdapter != null && mState == STATE_NULL) {
			mState = STATE_LOADING_MORE;
			MicroblogCommentExt lastItem = mAdapter.getLastItem();
			if (lastItem != null) {
				mFootView.setVisibility(View.VISIBLE);
				// The last comment's cmtId is the max id, so the next page continues after what is
				// already shown.
				mGetCommentToMeListTask = new GetCommentToMeListTask(true, lastItem.getCmtId());
				WbAsyncTask.executeOnExecutor(mGetCommentToMeListTask);
			}
		}
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// l.getAdapter() wraps mAdapter with the header and footer, so positions count the header
		// row; taps on the header or footer return a null item, which the check skips.
		MicroblogCommentExt rinfo = (MicroblogCommentExt) l.getAdapter().getItem(position);
		if (rinfo != null) {
			onCommentClickMsg(rinfo);
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		refresh(true);
	}

	public void refresh(boolean isForce) {
		// A second refresh while one is loading is ignored.
		if(mState != STATE_LOADING_NEW){
			mState = STATE_LOADING_NEW;
			tvFooterView.setText(R.string.weibo_foot_loading);
			mFootView.setVisibility(View.GONE);
			// Only next-page tasks are kept in this field, so this cancels a pending load-more;
			// its late result would also fail the state check in onProgressUpdate.
			if (mGetCommentToMeListTask != null && mGetCommentToMeListTask.getStatus() == AsyncTask.Status.RUNNING) {
				mGetCommentToMeListTask.cancel(true);
			}

			// Long.MAX_VALUE as the max id asks for the newest page.
			WbAsyncTask.executeOnExecutor(new GetCommentToMeListTask(isForce, Long.MAX_VALUE));
		}
	}

	private class GetCommentToMeListTask extends WbAsyncTask<Void, List<MicroblogCommentExt>, Void> {

		private boolean mIsForceRefresh = false;

		public GetCommentToMeListTask(boolean isForceRefresh, long maxId) {
			super(MsgCommentListFragment.this.getActivity(), maxId);
			mIsForceRefresh = isForceRefresh;
			// Each request asks for 10 comments.
			mPageSize = 10;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		protected Void doInBackground(Void... voids) {
			List<MicroblogCommentExt> result = null;
			ObjectExtOption option = ObjectExtOption.buildCommentMeListOption();
			try {
				MicroblogCommentExtList items = MicroblogManager.INSTANCE.getMicroblogCommentService()
						.getReplyMeCommentList(mMaxId, mPageSize, option);
				// A null result, whether from a null response or a DaoException, leads to an error
				// toast built from mDaoException in onProgressUpdate.
				if (items != null) {
					result = items.getItems();
					ConvertTweetListUtils.convertReplyTopicList(result, true,  TextSizeUtil.getCommentTextSize(MsgCommentListFragment.this.getActivity()));
				}
			} catch (DaoException e) {
				e.printStackTrace();
				mDaoException = e;
			}

			// The page goes to the UI through publishProgress, so the list updates before the
			// follow-up request below is posted.
			publishProgress(result);

			if (result != null) {
				// The follow-up request uses the same option built for this page.
				UiBusinessHelper.postAsyncTask(mAsyncGetUserHandler, null, option);
			}

			return null;
		}

		@Override
		protected void onProgressUpdate(List<MicroblogCommentExt>... progress) {
			List<MicroblogCommentExt> result = progress[0];

			// Both the task kind and the state must match. A load-more result that arrives after a
			// refresh has started falls through both branches and changes nothing.
			if (this.isPullToRefresh() && mState == STATE_LOADING_NEW) { // 下拉刷新
				if(mPullToRefreshListView != null){
					mPullToRefreshListView.onRefreshComplete();
				}

				if (result == null) {
					ToastUtils.display(getActivity(), ErrMsgHelper.getDaoExceptionErrMsg(mContext, mDaoException));
					mHeaderView.setVisibility(View.GONE);
				} else if (result.size() == 0) {
					// An empty refresh clears the old comments and shows the no-data header, since
					// nothing newer exists.
					mAdapter.clearData();
					mAdapter.notifyDataSetChanged();
					mIsNoMoreData = true;
					mHeaderView.setVisibility(View.VISIBLE);
					mHeaderView.setText(R.string.weibo_no_data_now);
				} else {
					mIsNoMoreData = false;
					mAdapter.setData(result);
					mAdapter.notifyDataSetChanged();
					mHeaderView.setVisibility(View.GONE);
				}

				// The refresh has finished, so the list is idle again and can load more.
				mState = STATE_NULL;
			} else if (!this.isPullToRefresh() && mState == STATE_LOADING_MORE) { //  上拉加载更多
				mFootView.setVisibility(View.GONE);

				if (result == null) {
					ToastUtils.display(mContext, ErrMsgHelper.getDaoExceptionErrMsg(mContext, mDaoException));
				} else if (result.size() <= 0) {
					mIsNoMoreData = true;
				} else {
					mIsNoMoreData = false;
					mAdapter.addData(result);
					mAdapter.notifyDataSetChanged();
				}

				// The load-more has finished, so the list is idle again.
				mState = STATE_NULL;
			}

			// Logs the time elapsed since mBeginTime under this list's label.
			OptimizeUtil.log("我的微博的评论列表", mBeginTime);
		}

	}
}
