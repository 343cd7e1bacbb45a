/*
 * Sends one comment on a background thread through the activity SDK's comment service and reports
 * the outcome to an IActAsyncTaskCallback. onPreExecute marks the task running and notifies the
 * callback first, doInBackground makes the service call, and onPostExecute converts the result
 * into a status code, message and payload for the callback. A DaoException is returned rather than
 * thrown, so it crosses back to the UI thread, where onPostExecute tells failure from success by
 * the object's type.
 */
package com.nd.sdf.activityui.business.task;

import android.os.AsyncTask;

import com.nd.sdf.activity.ActivitySdkFactory;
import com.nd.sdf.activity.module.comment.ActCommentModule;
import com.nd.sdf.activityui.business.task.interf.IActAsyncTaskCallback;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.net.HttpURLConnection;

public class ActSendCommentTask extends AsyncTask<String, String, Object> {

    private IActAsyncTaskCallback mIAsyncTaskCallback = null;

    /**
     * True from onPreExecute until onPostExecute runs.
     */
    private boolean mIsRunning = false;

    /**
     *  task异步回调函数。
     */
    public ActSendCommentTask(IActAsyncTaskCallback iAsyncTaskCallback) {
        super();
        mIAsyncTaskCallback = iAsyncTaskCallback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 执行发送评论操作。
     * @param uri 评论参数，需为3个。
     * @return 成功返回对象，异常返回DaoException实例。
     */
    @Override
    protected Object doInBackground(String... uri) {

        Object result = null;

        // A null array or any count other than three skips the call and returns null, which
        // onPostExecute reports as HTTP 200 with an empty message and a null payload.
        if (uri != null && uri.length == 3){
            try {
                result = ActivitySdkFactory.getInstance().getActCommentService().addComment(ActCommentModule.class, uri[0], uri[1], uri[2]);
            } catch (DaoException e) {
                result = e;
            }
        }

        return result;

    }

    @Override
    protected void onPostExecute(Object obj) {
        try {
            mIsRunning = false;

            if (mIAsyncTaskCallback != null) {
                if (obj instanceof DaoException) {
                    DaoException exception = (DaoException) obj;
                    mIAsyncTaskCallback.onPostExecute(exception.getCode(), exception.getMessage(), null);

                } else {
                    mIAsyncTaskCallback.onPostExecute(HttpURLConnection.HTTP_OK, "", obj);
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
