/*
 * Sends one interaction record, made of an action, an object type and an object id, to the
 * interactions service on a background thread and reports the outcome to an optional callback.
 * onPreExecute sets the running flag and notifies the callback, doInBackground returns either the
 * service result or the caught DaoException, and onPostExecute clears the flag and forwards a
 * status code, a message and the result.
 */
package com.nd.sdf.activityui.business.task;

import android.os.AsyncTask;

import com.nd.sdf.activity.ActivitySdkFactory;
import com.nd.sdf.activityui.business.task.interf.IActAsyncTaskCallback;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Adds an interaction record for an object in the background.
 */
public class ActAddInteractionsTask extends AsyncTask<Void, Void, Object> {

    /**
     * Only written from onPreExecute and onPostExecute, which AsyncTask runs on the main thread.
     */
    private boolean mIsRunning = false;
    private IActAsyncTaskCallback mIAsyncTaskCallback;
    private String mAction = "";
    private String mObject = "";
    private String mObjectId = "";

    /**
     * Stores the three values later passed to addInteractions; the callback may be null, and then
     * the task runs without notifying anyone.
     */
    public ActAddInteractionsTask(String Action, String Interactions, String InteractionsId, IActAsyncTaskCallback callback) {
        super();
        this.mAction = Action;
        this.mObject = Interactions;
        this.mObjectId = InteractionsId;
        this.mIAsyncTaskCallback = callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Whether the task has started and not yet delivered its result.
     */
    public boolean isRunning() {
        return mIsRunning;
    }

    @Override
    protected void onPreExecute() {
        mIsRunning = true;
        if (this.mIAsyncTaskCallback != null) {
            this.mIAsyncTaskCallback.onPreExecute();
        }
    }

    @Override
    protected Object doInBackground(Void... params) {
        Object obj = null;
        try {
            obj = ActivitySdkFactory.getInstance().getActInteractionsService()
                    .addInteractions(mAction, mObject, mObjectId);
        } catch (DaoException e) {
            obj = e;
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        try {
            mIsRunning = false;

            if (mIAsyncTaskCallback != null) {
                if (result instanceof DaoException) {
                    DaoException ex = (DaoException) result;
                    // A failure is reported with the exception's own code and message; any other
                    // result, including null, is reported as 200 with no message.
                    mIAsyncTaskCallback.onPostExecute(ex.getCode(),
                            ex.getMessage(), result);
                } else {
                    mIAsyncTaskCallback.onPostExecute(200,
                            null, result);
                }

            }

        } catch (Exception e) {

            // Exceptions thrown by the callback are caught here so they do not reach the main
            // thread's loop.
            e.printStackTrace();
        }
    }
}
