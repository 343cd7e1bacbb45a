/*
 * Hosts the comment list of one activity: a pull-to-refresh list backed by ActCommentAdapter, a
 * button opening a dialog to write a comment, and dialogs to confirm deletes and choose reports.
 * Every network operation runs as an ActCommentProcessTask built with a task code, and
 * processOnPostExecute dispatches on that code to update the adapter, show toasts or close the
 * send dialog. setParams and setFragmentTransaction supply the activity id and fragment manager
 * that loading, sending and the send dialog read, so they come before those actions.
 * isPostedComment records that a comment was sent, or that one of the first two was removed.
 */
package com.nd.sdf.activityui.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.comment.CmtIrtReportComment;
import com.nd.ent.EntNetworkUtil;
import com.nd.sdf.activityui.ActUICfg;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.base.ActAsyncTaskCallback;
import com.nd.sdf.activityui.base.ActBaseViewContainer;
import com.nd.sdf.activityui.base.ActCallStyle;
import com.nd.sdf.activityui.base.ActOnReloadClickedListener;
import com.nd.sdf.activityui.base.widget.ActCustomPullToRefreshListView;
import com.nd.sdf.activityui.base.widget.pagination.ActTimeLineActPageInfo;
import com.nd.sdf.activityui.business.model.ActCommentListWrapper;
import com.nd.sdf.activityui.business.task.ActCommentProcessTask;
import com.nd.sdf.activityui.common.util.ActUserUtil;
import com.nd.sdf.activityui.ui.adapter.ActCommentAdapter;
import com.nd.sdf.activityui.ui.fragment.ActCommentDialogFragment;
import com.nd.sdf.activityui.ui.fragment.CustomDialogFragment;
import com.nd.sdf.activityui.ui.uiInterface.IDeleteCommentListener;
import com.nd.sdf.activityui.ui.uiInterface.IReportCommentListener;
import com.nd.sdf.activityui.util.NetWorkUtils;
import com.nd.sdf.activityui.util.ToastUtil;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;

public class ActCommentListView extends ActBaseViewContainer implements
		View.OnClickListener, ActAsyncTaskCallback, ActCustomPullToRefreshListView.PullToActionListener,
		ActCommentDialogFragment.OnMyDialogClickListener, IDeleteCommentListener,IReportCommentListener {
	public static final String TAG = ActCommentListView.class.getSimpleName();

	private ActCustomPullToRefreshListView mListView;
	private Button mBtnCreate;
	/**
	 * Only list-loading tasks are kept here so doGetCommentList can skip a load while one runs;
	 * send, delete and report tasks are held in locals and not tracked.
	 */
	private ActCommentProcessTask mCommentTask = null;
	private String mActivityId;
	private ActCommentAdapter mAdapter;
	private FragmentManager mFragmentManager;
	private ActCommentDialogFragment mDialogSend;
	/**
	 * Set after a successful send or after removing the comment at index 0 or 1; exposed through
	 * isPostedComment.
	 */
	private boolean isPostedComment = false;


	public ActCommentListView(Context context) {
		this(context, null);
	}

	public ActCommentListView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// 加载视图
		setContentView(R.layout.act_comment_list_view);

		// 获取组件

		initComponent();

		// 事件注册
		initEvent();

		// 组件初始化
		initComponentValue();

	}

	/**
	 * Created once with a fresh page info; this view is registered as delete and report listener,
	 * so row buttons call back into onDeleteComment and onReportComment.
	 */
	private void initComponentValue() {
		if (mAdapter == null) {
			mAdapter = new ActCommentAdapter(mCtx,
					new ActTimeLineActPageInfo());
			mAdapter.setDeleteListener(this);
			mAdapter.setReportCommentListener(this);
		}
		mListView.setAdapter(mAdapter);
	}

	private void initComponent() {
		mListView = (ActCustomPullToRefreshListView) findViewById(R.id.lv_act_comment_list_view);
		mBtnCreate = (Button) findViewById(R.id.btn_act_comment_list_create);
		setHideContentWhenInitLoading(true);
	}

	private void initEvent() {
		setOnReloadClickListener(new ActOnReloadClickedListener() {

			@Override
			public void onReloadClicked() {
				doGetCommentList(ActCallStyle.CALL_STYLE_INIT, mActivityId);
			}
		});
		mBtnCreate.setOnClickListener(this);
		mListView.setPullToActionListerner(this);
		// BOTH enables pull-down refresh and pull-up load more, which arrive in
		// onPullDownToRefresh and onPullUpToLoadMore.
		mListView.setActionMode(ActCustomPullToRefreshListView.ActionMode.BOTH);
	}

	/**
	 * 获取活动评论列表
	 */
	public void doGetCommentList(ActCallStyle callStyle, String activityId) {
		// A request made while the previous load still runs is dropped, not queued. The page info
		// derives the timeline id from the call style and the items already loaded, and its page
		// size becomes the count; any exception is logged and swallowed.
		try {
			if (mCommentTask == null || !mCommentTask.isRunning()) {
				mListView.setPageCtrlAction(callStyle);

				ActTimeLineActPageInfo pageInfo = (ActTimeLineActPageInfo) mAdapter
						.getPageInfo();
				long timelineId = pageInfo.getTimeLineId(callStyle,
						mAdapter.getList());
				int count = pageInfo.getSize();
				mCommentTask = new ActCommentProcessTask(mCtx, this,
						ActCommentProcessTask.TASK_CODE_GET_COMMENT, callStyle, this);
				mCommentTask.doExecute(activityId, timelineId, count);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.e(TAG, e.getMessage() + "");
		}

	}

	/**
	 * aid is the task code the task was built with. Exceptions from any branch are printed and
	 * swallowed, so a failed update leaves the list as it was.
	 */
	@Override
	public void processOnPostExecute(int aid, ActCallStyle callStyle,
			Object result) {
		try {
			if (aid == ActCommentProcessTask.TASK_CODE_GET_COMMENT) {
				// A wrapper with a list replaces the adapter data through updateData, then
				// commenter names are filled from the user cache before the redraw.
				if (result != null && result instanceof ActCommentListWrapper) {
					if (((ActCommentListWrapper) result).getList() != null) {
						List<CmtIrtComment> list = ((ActCommentListWrapper) result)
								.getList().getItems();
						mAdapter.updateData(list);
						(new ActUserUtil()).setUserFromCache(mAdapter);
						mAdapter.notifyDataSetChanged();
					}
				}

				// Runs even when the result is null, so the refresh or load-more indicator always
				// stops; init loads stop no indicator here.
				if (callStyle == ActCallStyle.CALL_STYLE_REFLASH) {
					mListView.onRefreshComplete();
				} else if (callStyle == ActCallStyle.CALL_STYLE_LOADMORE) {
					mListView.onLoadMoreComplate();
				}

			} else if (aid == ActCommentProcessTask.TASK_CODE_SEND_COMMENT) {
				// On success the new comment is put first, the list jumps to the top and the
				// dialog closes; on failure the dialog stays open and the failure toast is shown
				// only to non-guest users.
				if (result != null && result instanceof CmtIrtComment) {
					setNoDataTipsDisplay(View.GONE);
					ToastUtil.showShortToast(mCtx,
							getResources().getString(R.string.act_str_comment_send_success));
					setPostedComment(true);
					addAndUpadteList((CmtIrtComment) result);
					mListView.scrollTo(0, 0);
					mListView.getRefreshableView().setSelection(0);
					mDialogSend.dismiss();
				} else {
					if(!UCManager.getInstance().isGuest()){
						ToastUtil.showShortToast(mCtx,
							getResources().getString(R.string.act_str_comment_send_fail));
					}
				}

			}else if(aid == ActCommentProcessTask.TASK_CODE_DELETE_COMMENT){
			    // The row is removed locally only after the task returns the deleted comment,
			    // matched by its id in deleteComment.
			    if(result!=null&&result instanceof CmtIrtComment){
			        deleteComment(((CmtIrtComment)result).getId());
			    }
			}else if(aid == ActCommentProcessTask.TASK_CODE_REPORT_COMMENT){
			    if(result!=null&&result instanceof CmtIrtReportComment){
			    	Toast.makeText(mCtx, mCtx.getString(R.string.act_str_report_comment_success), Toast.LENGTH_SHORT).show();
			    }
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		final int id = v.getId();
		// A new dialog is made for each click; mFragmentManager must already be set through
		// setFragmentTransaction.
		if (R.id.btn_act_comment_list_create == id) {
			mDialogSend = new ActCommentDialogFragment();
			mDialogSend.setListener(this);
			mDialogSend.show(mFragmentManager, "ActCommentDialogFragment");
		}

	}

	@Override
	public void onClickSend(String value) {
		// Sends only while a dialog exists, using the current uid and mActivityId; the outcome
		// returns to processOnPostExecute under TASK_CODE_SEND_COMMENT.
		if (mDialogSend != null) {
			ActCommentProcessTask mCommentTask = new ActCommentProcessTask(
					mCtx, null, ActCommentProcessTask.TASK_CODE_SEND_COMMENT,
					ActCallStyle.CALL_STYLE_NONE, this);
			mCommentTask.doExecute(ActUICfg.getUid(), mActivityId, value);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The error view is hidden first so a retry by pulling does not leave a stale error over
		// the list.
		hideErrorView();
		doGetCommentList(ActCallStyle.CALL_STYLE_REFLASH, mActivityId);

	}

	@Override
	public void onPullUpToLoadMore(PullToRefreshBase<ListView> refreshView) {
		hideErrorView();
		doGetCommentList(ActCallStyle.CALL_STYLE_LOADMORE, mActivityId);
	}

	/**
	 * 设置参数
	 *
	 */
	public void setParams(String actId) {
		this.mActivityId = actId;
	}

	/**
	 * 设置FragmentManager
	 */
	public void setFragmentTransaction(FragmentManager fragment) {
		this.mFragmentManager = fragment;
		// The same manager is also handed to the base container through setFragmentManager.
		setFragmentManager(mFragmentManager);
	}


	/**
	 * 添加评论并刷新界面
	 */
	private void addAndUpadteList(CmtIrtComment cmtIrtComment) {
		// Inserting at index 0 keeps the newest comment first; the list returned by getList must
		// accept additions.
		mAdapter.getList().add(0, cmtIrtComment);
		(new ActUserUtil()).setUserFromCache(mAdapter);
		mAdapter.notifyDataSetChanged();
	}

	public void setPostedComment(boolean isPostedComment) {
		this.isPostedComment = isPostedComment;
	}

	public boolean isPostedComment() {
		return isPostedComment;
	}

    /**
     * The confirm dialog is tagged with TAG; the positive button starts the delete task and closes
     * the dialog only when the network is available, otherwise a toast appears and the dialog
     * stays. The row itself is removed later, in processOnPostExecute.
     */
    public void onDelete(final CmtIrtComment comment) {
    	CustomDialogFragment.OnNegativeButtonClickListener nl = new CustomDialogFragment.OnNegativeButtonClickListener(){

			@Override
			public void onNegativeButtonClick() {
				hideConfirmDialog(TAG);
			}};
    	CustomDialogFragment.OnPositiveButtonClickListener pl = new CustomDialogFragment.OnPositiveButtonClickListener(){
			@Override
			public void onPositionButtonClick() {
				if(EntNetworkUtil.isNetworkAvaiable(mCtx)){
					ActCommentProcessTask mCommentTask = new ActCommentProcessTask(
							mCtx, ActCommentListView.this, ActCommentProcessTask.TASK_CODE_DELETE_COMMENT, ActCallStyle.CALL_STYLE_SUBMIT, ActCommentListView.this);
					mCommentTask.doExecute(comment);
					hideConfirmDialog(TAG);
				}else{
					Toast.makeText(mCtx, getResources().getString(R.string.act_str_network_exception), Toast.LENGTH_SHORT).show();
				}
			}};
    	showConfirmDialog(mCtx.getString(R.string.act_str_activity_is_delete_comment), mCtx, TAG, nl, pl);
    }

    /**
     * Removes only the first item whose id equals commentId and does nothing for an empty id, a
     * missing adapter or an empty list. Example: removing the item at index 1 sets
     * isPostedComment, at index 2 it does not.
     */
    private void deleteComment(String commentId){
    	if(TextUtils.isEmpty(commentId)||mAdapter==null){
    		return;
    	}
    	List<CmtIrtComment> list = mAdapter.getList();
    	if(list==null||list.isEmpty()){
    		return;
    	}
    	int index =-1;
    	for(int i=0;i<list.size();i++){
    		CmtIrtComment temp = list.get(i);
    		if(commentId.equals(temp.getId())){
    			index = i;
    			break;
    		}
    	}
    	if(index>=0){
    		list.remove(index);
    		mAdapter.notifyDataSetChanged();
    	}
    	if(index>=0&&index<2){
    		setPostedComment(true);
    	}
    }


    /**
     * Releases the adapter and list view; loading, sending and deleting all use them, so none of
     * these should run afterwards.
     */
    public void destory(){
    	mAdapter.destory();
    	mAdapter = null;
    	mListView =null;
    }

	@Override
	public void onDeleteComment(CmtIrtComment cmtIrtComment) {
		// A null comment is ignored, so no confirm dialog opens.
		if(cmtIrtComment!=null){
			onDelete(cmtIrtComment);
		}
		
	}

	@Override
	public void onReportComment(final CmtIrtComment cmtIrtComment) {
		// A one-item chooser; choosing item 0 reports the comment by its id and closes the
		// chooser, and touching outside dismisses it.
		String[] items = {getResources().getString(R.string.act_str_report_comment)};
		DialogInterface.OnClickListener l = new DialogInterface.OnClickListener(){

			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					reportCommentTask(String.valueOf(cmtIrtComment.getId()));
					dialog.dismiss();
					break;

				default:
					break;
				}
				
			}};
		AlertDialog.Builder builder = new AlertDialog.Builder(mCtx)
		.setItems(items, l);
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		dialog.show();
		
		
	}

	/**
	 * When offline no task is created and only the network-exception toast is shown; success is
	 * reported by processOnPostExecute under TASK_CODE_REPORT_COMMENT.
	 */
	private void reportCommentTask(String cmtirtCommentId){
		if(NetWorkUtils.isNetworkAvailable(mCtx)){
			ActCommentProcessTask mCommentTask = new ActCommentProcessTask(
					mCtx, this, ActCommentProcessTask.TASK_CODE_REPORT_COMMENT, ActCallStyle.CALL_STYLE_SUBMIT, this);
			mCommentTask.doExecute(cmtirtCommentId);
		}else{
			Toast.makeText(mCtx, getResources().getString(R.string.act_str_network_exception), Toast.LENGTH_SHORT).show();
		}
	}
}
