/*
 * Loads the details of one activity as an ActivityModule on a background thread and delivers them
 * to an IActAsyncTaskCallback. onPreExecute sets mIsRunGetActDetailTask and notifies the callback.
 * doInBackground calls the activity service and returns a ResourceException as the result on
 * failure. onPostExecute clears the flag and reports either the exception's status code and
 * message with a null payload, or HTTP_OK with the loaded details.
 */
package com.nd.sdf.activityui.business.task;

import android.os.AsyncTask;

import com.nd.sdf.activity.ActivitySdkFactory;
import com.nd.sdf.activityui.business.task.interf.IActAsyncTaskCallback;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.smartcan.core.restful.ResourceException;

import java.net.HttpURLConnection;

/**
 * 获取活动详情异步请求
 */
public class ActGetActDetailTask extends AsyncTask<Void, Void, Object> {

    private String mActivityId = "";

    /**
     * Backs isRunning; set on the main thread before the request and cleared when the result is
     * delivered.
     */
    private boolean mIsRunGetActDetailTask = false;
    private IActAsyncTaskCallback mIAsyncTaskCallback;

    public ActGetActDetailTask(String id, IActAsyncTaskCallback callback) {
        mActivityId = id;
        mIAsyncTaskCallback = callback;
    }

    @Override
    protected Object doInBackground(Void... params) {
        Object result = null;
        try {
            result = ActivitySdkFactory.getInstance().getActActivityService().getActDetail(mActivityId, ActivityModule.class);
        } catch (ResourceException e) {
            result = e;
            e.printStackTrace();
        }
        return result;
    }

    public boolean isRunning() {
        return mIsRunGetActDetailTask;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);

        try {
            mIsRunGetActDetailTask = false;

            if (mIAsyncTaskCallback != null) {
                if (result instanceof ResourceException) {
                    ResourceException ex = (ResourceException)result;
                    // Extra error info is optional; without it the message is an empty string and
                    // only the status code describes the failure.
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
        mIsRunGetActDetailTask = true;

        if (mIAsyncTaskCallback != null) {
            mIAsyncTaskCallback.onPreExecute();
        }
    }
}
