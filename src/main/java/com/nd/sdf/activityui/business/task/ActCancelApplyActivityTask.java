/*
 * Cancels the current user's sign-up for an activity on a background thread and hands the outcome
 * to an IActAsyncTaskCallback. The user id is read from ActUICfg.getUid() when the task runs
 * instead of being passed in, and the service is asked for a String response. onPreExecute sets
 * the running flag and notifies the callback. onPostExecute clears the flag and maps a
 * ResourceException to its status code and message; any other result maps to HTTP_OK with the
 * result as payload.
 */
package com.nd.sdf.activityui.business.task;

import android.os.AsyncTask;

import com.nd.sdf.activity.ActivitySdkFactory;
import com.nd.sdf.activityui.ActUICfg;
import com.nd.sdf.activityui.business.task.interf.IActAsyncTaskCallback;
import com.nd.smartcan.core.restful.ResourceException;

import java.net.HttpURLConnection;

/**
 * 取消报名
 */
public class ActCancelApplyActivityTask extends AsyncTask<Void, Void, Object> {
    private String mActivityId = "";

    private boolean mIsRunning = false;
    private IActAsyncTaskCallback mIAsyncTaskCallback;

    public ActCancelApplyActivityTask(final String activityId, IActAsyncTaskCallback callback) {
        mActivityId = activityId;
        mIAsyncTaskCallback = callback;
    }

    @Override
    protected Object doInBackground(Void... params) {
        Object result = null;
        try {
            result = ActivitySdkFactory.getInstance().getIActApplyService().cancelAct(String.class, mActivityId, ActUICfg.getUid());
        } catch (ResourceException e) {
            // Returning the exception instead of rethrowing it lets onPostExecute, which runs on
            // the main thread, inform the callback.
            result = e;
            e.printStackTrace();
        }
        return result;
    }

    public boolean isRunning() {
        return mIsRunning;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);

        try {
            mIsRunning = false;

            if (mIAsyncTaskCallback != null) {
                if (result instanceof ResourceException) {
                    ResourceException ex = (ResourceException)result;
                    // When the server sent no extra error info, the message becomes an empty
                    // string, while the status code still comes from the exception.
                    if (ex.getExtraErrorInfo() != null) {
                        mIAsyncTaskCallback.onPostExecute(ex.getStatus().getCode(), ex.getExtraErrorInfo().getMessage(), null);
                    } else {
                        mIAsyncTaskCallback.onPostExecute(ex.getStatus().getCode(), "", null);
                    }
                } else {
                    mIAsyncTaskCallback.onPostExecute(HttpURLConnection.HTTP_OK, null, result);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPreExecute() {
        mIsRunning = true;

        if (mIAsyncTaskCallback != null) {
            mIAsyncTaskCallback.onPreExecute();
        }
    }
}
