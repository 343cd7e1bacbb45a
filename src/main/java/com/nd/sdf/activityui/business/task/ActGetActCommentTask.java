/*
 * Fetches a page of comments on an activity from the activity SDK comment service, with business
 * type "activity", on a background thread. Paging comes from the execute arguments: two strings
 * give the offset and limit, otherwise the defaults 0 and 100 apply. A DaoException is returned as
 * the result, and onPostExecute maps it to its code and message with a null payload. Success
 * reports HTTP_OK, an empty message and the service result.
 */
package com.nd.sdf.activityui.business.task;

import android.os.AsyncTask;

import com.nd.sdf.activity.ActivitySdkFactory;
import com.nd.sdf.activity.module.comment.ActResultGetActComments;
import com.nd.sdf.activityui.business.task.interf.IActAsyncTaskCallback;
import com.nd.smartcan.frame.exception.DaoException;

import java.net.HttpURLConnection;

/**
 * 查询活动的评论列表
 */
public class ActGetActCommentTask extends AsyncTask<String, String, Object> {

    /**
     * Used when no paging arguments are passed, when the count is not two, or when they fail to
     * parse.
     */
    public static final int DEFAULT_OFFSET = 0;
    public static final int DEFAULT_LIMIT = 100;

    private String mActivityId = "";
    private int offset = DEFAULT_OFFSET;
    private int limit = DEFAULT_LIMIT;

    private boolean mIsRunning = false;
    private IActAsyncTaskCallback mIAsyncTaskCallback;

    public ActGetActCommentTask(final String id, IActAsyncTaskCallback callback) {
        mActivityId = id;
        mIAsyncTaskCallback = callback;
    }

    @Override
    protected Object doInBackground(String... params) {
        Object result = null;

        try {
            // Both values are parsed together, and if either fails both are reset. For example,
            // ("20", "x") gives offset 0 and limit 100, not offset 20.
            if (params != null && params.length == 2) {
                try {
                    offset = Integer.parseInt(params[0]);
                    limit = Integer.parseInt(params[1]);
                } catch (Exception e) {
                    offset = DEFAULT_OFFSET;
                    limit = DEFAULT_LIMIT;
                }
           }
            result = ActivitySdkFactory.getInstance().getActCommentService().getComments(
                    ActResultGetActComments.class, "activity", mActivityId, offset, limit);
        } catch (DaoException e) {
            result = e;
        }

        return result;
    }

    @Override
    protected void onPostExecute(Object result) {
        try {
            mIsRunning = false;

            if (mIAsyncTaskCallback != null) {
                if (result instanceof DaoException) {
                    DaoException ex = (DaoException)result;
                    mIAsyncTaskCallback.onPostExecute(ex.getCode(), ex.getMessage(), null);
                } else {
                    mIAsyncTaskCallback.onPostExecute(HttpURLConnection.HTTP_OK, "", result);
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
