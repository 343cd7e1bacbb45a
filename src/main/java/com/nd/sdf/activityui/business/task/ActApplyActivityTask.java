/*
 * Runs an activity sign-up request off the main thread and reports the outcome to an
 * IActAsyncTaskCallback on the main thread. onPreExecute raises the running flag and notifies the
 * callback. doInBackground then calls the apply service with the stored activity id, uid and model
 * parameters. Finally onPostExecute clears the flag and turns the result into a status code, a
 * message and a payload. A ResourceException is returned as the result instead of being thrown, so
 * the failure reaches onPostExecute and can be mapped to its HTTP status.
 */
package com.nd.sdf.activityui.business.task;

import android.os.AsyncTask;

import com.nd.sdf.activity.ActivitySdkFactory;
import com.nd.sdf.activity.module.activity.ActApplyModule;
import com.nd.sdf.activityui.business.task.interf.IActAsyncTaskCallback;
import com.nd.smartcan.core.restful.ResourceException;

import java.net.HttpURLConnection;
import java.util.Map;

/**
 * 参加活动异步任务
 */
public class ActApplyActivityTask extends AsyncTask<Void, Void, Object> {

    private String mActivityId = "";
    private long mUid;

    private long mModelId = -1;
    private Map<String, String> mModelParams;

    /**
     * Set to true in onPreExecute and to false in onPostExecute, which both run on the main
     * thread, so isRunning shows whether a started task has delivered its result yet.
     */
    private boolean mIsRunning = false;
    private IActAsyncTaskCallback mIAsyncTaskCallback;

    public ActApplyActivityTask(final String id, final long uid, long modelId, final Map<String, String> modelParams, IActAsyncTaskCallback callback) {
        mActivityId = id;
        mUid = uid;

        mModelId = modelId;
        mModelParams = modelParams;

        mIAsyncTaskCallback = callback;
    }

    @Override
    protected Object doInBackground(Void... params) {
        Object result = null;
        try {
            result = ActivitySdkFactory.getInstance().getIActApplyService().applyAct(ActApplyModule.class, mActivityId, mUid, mModelParams);
        } catch (ResourceException e) {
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
                // Failure path: the callback gets the server status code and the extra error
                // message, or an empty string when there is no extra info; the payload is null.
                if (result instanceof ResourceException) {
                    ResourceException ex = (ResourceException)result;
                    if (ex.getExtraErrorInfo() != null) {
                        mIAsyncTaskCallback.onPostExecute(ex.getStatus().getCode(), ex.getExtraErrorInfo().getMessage(), null);
                    } else {
                        mIAsyncTaskCallback.onPostExecute(ex.getStatus().getCode(), "", null);
                    }
                } else {
                    // Success path reports HTTP_OK (200) with a null message and the object the
                    // service returned as payload.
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
