package com.nd.sdf.activityui.base;

import android.content.Context;
import android.os.AsyncTask;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * A background job of a screen: subclasses do the work for their task code in doInBackground; the
 * view and the callback hear of its start and its result.
 */
public abstract class ActBaseTask extends AsyncTask<Object, Void, Object> {
    /**
     * The server's error code (e.g. "ACT/IMAGE_NOT_FOUND") of the last task that failed with one;
     * null after a task without it.
     */
    public static String mErrorCode;

    protected Context mCtx;
    protected int mCode;
    protected ActCallStyle mCallStyle;
    protected IActProcessView4Task mView;
    protected ActAsyncTaskCallback mTaskCallback;
    private boolean mRunning;

    public ActBaseTask(Context ctx, IActProcessView4Task view, int taskCode, ActCallStyle callStyle,
                       ActAsyncTaskCallback taskCallback) {
        mCtx = ctx;
        mView = view;
        mCode = taskCode;
        mCallStyle = callStyle;
        mTaskCallback = taskCallback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected abstract String getSubTag();

    public void doExecute(Object... params) {
        mRunning = true;
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    public boolean isRunning() {
        return mRunning;
    }

    @Override
    protected void onPreExecute() {
        if (mView != null) {
            mView.onTaskPreExecute(mCode, mCallStyle);
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        mRunning = false;
        mErrorCode = null;
        ExtraErrorInfo info = null;
        if (result instanceof ResourceException) {
            info = ((ResourceException) result).getExtraErrorInfo();
        } else if (result instanceof DaoException) {
            info = ((DaoException) result).getExtraErrorInfo();
        }
        if (info != null) {
            mErrorCode = info.getCode();
        }
        Logger.d(getSubTag(), "task " + mCode + " done");
        if (mView != null) {
            mView.onTaskPostExecute(mCode, mCallStyle, result);
        }
        if (mTaskCallback != null) {
            mTaskCallback.processOnPostExecute(mCode, mCallStyle, result);
        }
    }

    @Override
    protected void onCancelled() {
        mRunning = false;
    }
}
