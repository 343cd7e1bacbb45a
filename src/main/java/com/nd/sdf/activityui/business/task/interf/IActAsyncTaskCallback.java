package com.nd.sdf.activityui.business.task.interf;

/**
 * Callback of a plain task: before it runs, and its HTTP status, error message and result.
 */
public interface IActAsyncTaskCallback {
    void onPreExecute();

    void onPostExecute(int statusCode, String message, Object result);
}
