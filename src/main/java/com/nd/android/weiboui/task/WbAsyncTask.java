/*
 * Base for this module's AsyncTasks. It holds the context, an optional progress dialog, a start
 * time for timing logs and paging fields. onPreExecute records mBeginTime and shows the dialog,
 * and onPostExecute dismisses it. Only the String or string-resource constructors create a dialog,
 * so tasks built another way show none. Subclasses that override either hook must call super to
 * keep this behavior.
 */
package com.nd.android.weiboui.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.KeyEvent;

import com.nd.android.weiboui.utils.weibo.OptimizeUtil;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 基类
 */
public abstract class WbAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    protected DaoException mDaoException;
    
    protected Context mContext;
    protected ProgressDialog mProgressDialog;
    protected String mWaitHintStr;
    protected StringBuilder mMsg = null;
    protected long mMaxId;
    /**
     * Default page size of 20 items.
     */
    protected int mPageSize = 20;
    /**
     * Read by the dialog's back-key handler. It is false by default, so back is swallowed without
     * cancelling the task.
     */
    protected boolean mIsCanCancel = false;

    /**
     * Set in onPreExecute; subclasses pass it to OptimizeUtil.log in onPostExecute to measure how
     * long the task took.
     */
    protected long mBeginTime;

    public WbAsyncTask(Context ctx) {
        mContext = ctx;
    }

    public WbAsyncTask(Context ctx, long maxId) {
        mContext = ctx;
        mMaxId = maxId;
    }

    public WbAsyncTask(Context ctx, int msgId) {
        // Resolves the string resource, then delegates, so ctx must not be null here.
        this(ctx, ctx.getString(msgId));
    }

    public WbAsyncTask(Context ctx, String waitingmsg) {
        mContext = ctx;
        mWaitHintStr = waitingmsg;

        mProgressDialog = new ProgressDialog(ctx);
        // The dialog is not cancelable, so back-key handling is left entirely to the key listener
        // below.
        mProgressDialog.setCancelable(false);
        
        mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                boolean bHandle = false;
                // Back is always consumed, but it cancels the task (interrupting it) and closes
                // the dialog only when mIsCanCancel is true. Search is consumed so it does nothing
                // while the dialog shows.
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_BACK:
                        if (mIsCanCancel) {
                            cancel(true);
                            dismissProgressDialog();
                        }
                        bHandle = true;
                        break;

                    case KeyEvent.KEYCODE_SEARCH:
                        bHandle = true;
                        break;
                    default:
                        break;
                }
                return bHandle;
            }
        });

        mProgressDialog.setMessage(mWaitHintStr);
    }

    /**
     * 消除进度对话框
     */
    private void dismissProgressDialog() {
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }

    }

    /**
     * 在线程池中并行执行任务
     * 
     * @param task
     * @param params
     */
	public static <Params, Progress, Result> void executeOnExecutor(AsyncTask<Params, Progress, Result> task, Params... params) {
        // Uses the shared thread pool so several tasks run in parallel rather than queueing on
        // AsyncTask's default serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    /**
     * 返回当前是否为下拉刷新<br>
     */
    protected boolean isPullToRefresh() {
        // A maxId of Long.MAX_VALUE means loading from the newest item, which this treats as
        // pull-to-refresh.
        if (mMaxId == Long.MAX_VALUE) {
            return true;
        }
        return false;
    }

    /**
     * 完成操作
     */
    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        dismissProgressDialog();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();	
        // Recorded on the UI thread before the dialog shows and before doInBackground starts.
        mBeginTime = OptimizeUtil.getCurTime();		
        if (null != mProgressDialog) {
            mProgressDialog.show();
        }
    }

}
