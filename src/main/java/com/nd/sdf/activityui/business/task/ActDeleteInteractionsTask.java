/*
 * Deletes an interaction, identified by action, object and object id, through the activity SDK's
 * interactions service on a background thread, and reports to an IActAsyncTaskCallback. A
 * DaoException is returned as the result, and onPostExecute maps it to the exception's own code
 * and message. The exception object itself is also passed as the payload. Any other result is
 * reported with HTTP_OK.
 */
package com.nd.sdf.activityui.business.task;

import android.os.AsyncTask;

import com.nd.sdf.activity.ActivitySdkFactory;
import com.nd.sdf.activityui.business.task.interf.IActAsyncTaskCallback;
import com.nd.smartcan.frame.exception.DaoException;

import java.net.HttpURLConnection;

public class ActDeleteInteractionsTask extends AsyncTask<Void, Void, Object> {

    /**
     * True between onPreExecute and onPostExecute; callers read it through isRunning.
     */
    private boolean mIsRunning = false;
    private String mAction = "";
    private String mObject = "";
    private String mObjectId = "";
    private IActAsyncTaskCallback mIAsyncTaskCallback;

    public ActDeleteInteractionsTask(String action, String object, String objectId, IActAsyncTaskCallback callback) {
        mAction = action;
        mObject = object;
        mObjectId = objectId;
        mIAsyncTaskCallback = callback;
    }

    @Override
    protected Object doInBackground(Void... params) {
        Object result = null;

        try {
            result = ActivitySdkFactory.getInstance().getActInteractionsService().deleteInteractions(mAction, mObject, mObjectId);
        } catch (DaoException e) {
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
                if (result instanceof DaoException) {
                    DaoException ex = (DaoException)result;
                    mIAsyncTaskCallback.onPostExecute(ex.getCode(), ex.getMessage(), result);
                } else {
                    // Any result that is not a DaoException, including null, is reported as
                    // HTTP_OK.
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
