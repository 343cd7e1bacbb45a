/*
 * A detail-screen block that shows up to mIntShowCount comments of one activity and lets the user
 * open the full comment screen or delete or report a comment. setParam supplies the hosting
 * Activity and the activity model, and refresh then starts a comment load task. The load, delete
 * and report tasks created here all report back to processOnPostExecute, which rebuilds the inline
 * rows, reloads after a delete or shows a toast after a report. Each row is an ActCommentItemView
 * that calls back into this view for delete and report. onDestroy releases the rows and must come
 * last.
 */
package com.nd.sdf.activityui.ui.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.comment.CmtIrtReportComment;
import com.nd.ent.EntNetworkUtil;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.base.ActAsyncTaskCallback;
import com.nd.sdf.activityui.base.ActBaseViewContainer;
import com.nd.sdf.activityui.base.ActCallStyle;
import com.nd.sdf.activityui.business.model.ActCommentListWrapper;
import com.nd.sdf.activityui.business.task.ActCommentProcessTask;
import com.nd.sdf.activityui.ui.activity.ActCommentActivity;
import com.nd.sdf.activityui.ui.fragment.CustomDialogFragment;
import com.nd.sdf.activityui.ui.uiInterface.IDeleteCommentListener;
import com.nd.sdf.activityui.ui.uiInterface.IReportCommentListener;
import com.nd.sdf.activityui.util.NetWorkUtils;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class ActActivityCommentView extends ActBaseViewContainer
        implements View.OnClickListener, ActAsyncTaskCallback, IDeleteCommentListener, IReportCommentListener {

    /**
     * Number of comments requested per load and the maximum shown inline; a longer result is cut
     * to this size.
     */
    private int mIntShowCount = 2;

    private ActivityModule mActivityDetail;
    private RelativeLayout mLayoutTitle;
    private ImageView mIvMore;
    private LinearLayout mListView;
    private TextView mTvNoData;
    private Activity mActivity;
    /**
     * Holds the rows currently added to mListView, so they can be destroyed before a rebuild and
     * in onDestroy.
     */
    private List<ActCommentItemView> itemViews = new ArrayList<>();

    public ActActivityCommentView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ActActivityCommentView(Context context, AttributeSet attrs) {
        // The layout must be set before initComponent looks up its views, and initEvent attaches
        // listeners to those same views.
        super(context, attrs);
        setContentView(R.layout.act_activity_comment_list_view);
        initComponent();
        initEvent();
    }

    /**
     * The task passes its result back to processOnPostExecute under TASK_CODE_REPORT_COMMENT. With
     * no network, only a toast is shown.
     */
    private void reportCommentTask(String commentId) {
        if (!NetWorkUtils.isNetworkAvailable(mCtx)) {
            Toast.makeText(mCtx, getResources().getString(R.string.act_str_network_exception), Toast.LENGTH_SHORT).show();
        } else {
            ActCommentProcessTask task = new ActCommentProcessTask(mCtx, this,
                    ActCommentProcessTask.TASK_CODE_REPORT_COMMENT, ActCallStyle.CALL_STYLE_SUBMIT, this);
            task.doExecute(commentId);
        }
    }

    public void doGetCommentListTask(String activityId) {
        if (!NetWorkUtils.isNetworkAvailable(mCtx)) {
            Toast.makeText(mCtx, getResources().getString(R.string.act_str_network_exception), Toast.LENGTH_SHORT).show();
        } else {
            ActCommentProcessTask task = new ActCommentProcessTask(mCtx, this,
                    ActCommentProcessTask.TASK_CODE_GET_COMMENT, ActCallStyle.CALL_STYLE_INIT,
                    this);
            // Asks for mIntShowCount comments; the result arrives in processOnPostExecute under
            // TASK_CODE_GET_COMMENT.
            task.doExecute(activityId, Long.MAX_VALUE, mIntShowCount);
        }
    }

    public void initComponent() {
        this.mLayoutTitle = (RelativeLayout) findViewById(R.id.act_view_layout_activity_comment);
        this.mIvMore = (ImageView) findViewById(R.id.iv_act_view_activity_comment_more);
        this.mListView = (LinearLayout) findViewById(R.id.act_lv_activity_comment_view);
        this.mTvNoData = (TextView) findViewById(R.id.act_tv_detail_comment_no_data);
        this.setHideContentWhenInitLoading(false);
    }

    public void initEvent() {
        this.mLayoutTitle.setOnClickListener(this);
        this.mIvMore.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The title and the more icon both open the full list, passing the activity model.
        // mActivity comes from setParam, which must have run before any click. Request code 999
        // marks the return to the hosting Activity.
        if (R.id.act_view_layout_activity_comment == v.getId()
                || R.id.iv_act_view_activity_comment_more == v.getId()) {
            Intent intent = new Intent();
            intent.setClass(mActivity, ActCommentActivity.class);
            intent.putExtra("activity", mActivityDetail);
            mActivity.startActivityForResult(intent, 999);
        }
    }

    /**
     * Asks for confirmation before deleting. Cancel just closes the dialog. Confirm checks the
     * network again: if it is down, a toast is shown and the dialog stays open; otherwise the
     * delete task starts and the dialog closes. The dialog is shown and hidden under the same TAG.
     */
    public void onDelete(final CmtIrtComment comment) {
        CustomDialogFragment.OnNegativeButtonClickListener negativeButtonClickListener = new CustomDialogFragment.OnNegativeButtonClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onNegativeButtonClick() {
                hideConfirmDialog(TAG);
            }
        };
        CustomDialogFragment.OnPositiveButtonClickListener positiveButtonClickListener = new CustomDialogFragment.OnPositiveButtonClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onPositionButtonClick() {
                if (!EntNetworkUtil.isNetworkAvaiable(mCtx)) {
                    Toast.makeText(mCtx, getResources().getString(R.string.act_str_network_exception), Toast.LENGTH_SHORT).show();
                } else {
                    ActCommentProcessTask task = new ActCommentProcessTask(mCtx, ActActivityCommentView.this,
                            ActCommentProcessTask.TASK_CODE_DELETE_COMMENT, ActCallStyle.CALL_STYLE_SUBMIT, ActActivityCommentView.this);
                    task.doExecute(comment);

                    hideConfirmDialog(TAG);
                }
            }
        };
        String strDeleteComment = mCtx.getString(R.string.act_str_activity_is_delete_comment);
        showConfirmDialog(strDeleteComment, mCtx, TAG, negativeButtonClickListener, positiveButtonClickListener);
    }

    @Override
    public void onDeleteComment(CmtIrtComment comment) {
        if (comment != null) {
            if (!NetWorkUtils.isNetworkAvailable(mCtx)) {
                Toast.makeText(mCtx, getResources().getString(R.string.act_str_network_exception), Toast.LENGTH_SHORT).show();
            } else {
                onDelete(comment);
            }
        }
    }

    public void onDestroy() {
        // Must be the last call on this view: itemViews is then null, and updateCommentListView
        // iterates it without a null check.
        if (itemViews != null) {
            for (ActCommentItemView item : itemViews) {
                item.onDestroy();
            }

            itemViews.clear();
        }
        itemViews = null;

    }

    @Override
    public void onReportComment(final CmtIrtComment comment) {
        // A one-item menu: choosing index 0 reports the comment by its id as a string and closes
        // the menu. Tapping outside cancels it.
        String[] items = new String[1];
        items[0] = getResources().getString(R.string.act_str_report_comment);
        AlertDialog dialog = new AlertDialog.Builder(mCtx).setItems(items,
                new DialogInterface.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                reportCommentTask(String.valueOf(comment.getId()));
                                dialog.dismiss();
                                break;
                        }
                    }
                }).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
    }

    @Override
    public void processOnPostExecute(int taskId, ActCallStyle callStyle,
                                     Object result) {
        // Exceptions are caught and printed, so a bad result cannot escape into the task callback.
        try {
            setNoDataTipsDisplay(View.GONE);
            if (taskId == ActCommentProcessTask.TASK_CODE_GET_COMMENT) {
                // A non-empty list is shown, cut to mIntShowCount; for example, 5 comments show
                // items 0 and 1. A wrong result type, a null list or no items shows the no-data
                // text and hides the list instead.
                if (result != null && result instanceof ActCommentListWrapper) {
                    if (((ActCommentListWrapper) result).getList() != null) {
                        List<CmtIrtComment> comments = ((ActCommentListWrapper) result).getList().getItems();
                        if (comments != null && comments.size() > 0) {
                            if (comments.size() <= mIntShowCount) {
                                updateCommentListView(true, comments);
                            } else {
                                updateCommentListView(true, comments.subList(0, mIntShowCount));
                            }

                            mTvNoData.setVisibility(View.GONE);
                            mListView.setVisibility(View.VISIBLE);
                        } else {
                            mTvNoData.setVisibility(View.VISIBLE);
                            mListView.setVisibility(View.GONE);
                        }
                    } else {
                        mTvNoData.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                    }
                } else {
                    mTvNoData.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                }
            } else if (taskId == ActCommentProcessTask.TASK_CODE_DELETE_COMMENT) {
                if (result != null && result instanceof CmtIrtComment) {
                    // A successful delete reloads the inline comments from a new load task rather
                    // than removing one row locally.
                    refresh();
                }
            } else if (taskId == ActCommentProcessTask.TASK_CODE_REPORT_COMMENT) {
                if (result != null && result instanceof CmtIrtReportComment) {
                    Toast.makeText(mCtx, mCtx.getString(R.string.act_str_report_comment_success), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refresh() {
        // Does nothing until setParam has supplied a non-null activity model.
        if (mActivityDetail != null) {
            doGetCommentListTask(mActivityDetail.getActivityId());
        }
    }

    public void setParam(Activity act, ActivityModule activity) {
        this.mActivity = act;
        this.mActivityDetail = activity;
    }

    public void updateCommentListView(boolean initMode,
                                      List<CmtIrtComment> list) {
        // With initMode true, the existing rows are destroyed and removed before adding; with
        // false, new rows are appended after them. Each new row gets its index and the list size,
        // so the second of two gets (1, 2), and this view becomes its delete and report listener.
        if (mListView != null && list != null) {
            if (initMode) {
                for (ActCommentItemView view : itemViews) {
                    view.onDestroy();
                }
                itemViews.clear();

                mListView.removeAllViews();

            }
            int size = list.size();
            for (int i = 0; i < size; i++) {
                CmtIrtComment comment = list.get(i);
                ActCommentItemView commentItem = new ActCommentItemView(mCtx);
                commentItem.fillValue(i, size, comment);
                //listener callback
                commentItem.setDeleteListener(this);
                commentItem.setReportCommentListener(this);

                mListView.addView(commentItem);
                itemViews.add(commentItem);
            }
            // postInvalidate requests a redraw and may be called from any thread.
            mListView.postInvalidate();
        }
    }
}
