/*
 * Fetches the images of an activity through the SDK image service on a background thread and
 * passes them to an IActAsyncTaskCallback. The request is an ActParamGetActImages bean that
 * carries the activity id, and the response is requested as ActResultGetActImages. onPreExecute
 * marks the task running and notifies the callback. doInBackground returns the result or the
 * caught ResourceException. onPostExecute clears the flag and maps that value to a status code, a
 * message and a payload.
 */
package com.nd.sdf.activityui.business.task;

import android.os.AsyncTask;

import com.nd.sdf.activity.ActivitySdkFactory;
import com.nd.sdf.activity.module.images.ActParamGetActImages;
import com.nd.sdf.activity.module.images.ActResultGetActImages;
import com.nd.sdf.activityui.business.task.interf.IActAsyncTaskCallback;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;

import java.net.HttpURLConnection;

public class ActGetActivityImagesTask extends AsyncTask<Void, Void, Object> {

    private boolean mIsRunning = false;
    private Class<?> mCls;
    private String mActivityId;
    private IActAsyncTaskCallback mIAsyncTaskCallback;

    /**
     * 获取活动图片
     *
     * @param modelType
     * @param activityId
     * @param callback
     */
    public ActGetActivityImagesTask(Class<?> modelType, String activityId, IActAsyncTaskCallback callback) {
        mCls = modelType;
        mActivityId = activityId;
        mIAsyncTaskCallback = callback;
    }

    @Override
    protected Object doInBackground(Void... params) {
        Object result = null;
        try {
        	// Only activityId is set on the parameter bean; its other fields keep whatever values
        	// the bean starts with.
        	ActParamGetActImages paramGetImages = new ActParamGetActImages();
        	paramGetImages.activityId = mActivityId;
            result = ActivitySdkFactory.getInstance().getActImageService().getActivityImages(ActResultGetActImages.class, paramGetImages);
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
                // The status code comes from the exception, and the payload is null on this
                // failure path.
                if (result instanceof ResourceException) {
                    ResourceException ex = (ResourceException)result;
                    if (ex.getExtraErrorInfo() != null) {
                        mIAsyncTaskCallback.onPostExecute(ex.getStatus().getCode(), ex.getExtraErrorInfo().getMessage(), null);
                    } else {
                        mIAsyncTaskCallback.onPostExecute(ex.getStatus().getCode(), "", null);
                    }
                } else {
                    // A null service result still counts as success and is reported with code 200.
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
