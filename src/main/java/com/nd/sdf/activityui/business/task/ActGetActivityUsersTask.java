/*
 * Loads the users who joined an activity on a background thread and hands them to an
 * IActAsyncTaskCallback. The model class given to the constructor is passed to the service as the
 * response type. The request asks for the first page: offset 0, 20 records, in descending order. A
 * ResourceException is returned as the result, and onPostExecute maps it to its status code and
 * message with a null payload; any other result is reported with HTTP_OK.
 */
package com.nd.sdf.activityui.business.task;

import android.os.AsyncTask;

import com.nd.sdf.activity.ActivitySdkFactory;
import com.nd.sdf.activityui.business.task.interf.IActAsyncTaskCallback;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;

import java.net.HttpURLConnection;

/**
 * 获取参加活动用户列表
 */
public class ActGetActivityUsersTask extends AsyncTask<Void, Void, Object> {

    private boolean mIsRunning = false;
    /**
     * Passed to getActivityUsers as the requested response type.
     */
    private Class<?> mCls;
    private String mActivityId;
    private IActAsyncTaskCallback mIAsyncTaskCallback;

    /**
     * 获取参加该活动的用户
     * @param modelType
     * @param activityId
     * @param callback
     */
    public ActGetActivityUsersTask(Class<?> modelType, String activityId, IActAsyncTaskCallback callback) {
        mCls = modelType;
        mActivityId = activityId;
        mIAsyncTaskCallback = callback;
    }

    @Override
    protected Object doInBackground(Void... params) {
        Object result = null;
        try {
            // offset：开始记录位置，从0开始；size：返回的记录数；sort："desc/asc"排序方式
            // 当前页开始记录值：[0]，当前页返回记录数：[20]
            result = ActivitySdkFactory.getInstance().getActActivityService().getActivityUsers(mCls,
            		mActivityId, String.valueOf(0), String.valueOf(20), "desc");
		} catch (ResourceException e) {
            result = e;
            e.printStackTrace();
            Logger.e("HYK", "error : " + e.toString());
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
        // Cleared again in onPostExecute; isRunning exposes this flag to callers.
        mIsRunning = true;

        if (mIAsyncTaskCallback != null) {
            mIAsyncTaskCallback.onPreExecute();
        }
    }
}
