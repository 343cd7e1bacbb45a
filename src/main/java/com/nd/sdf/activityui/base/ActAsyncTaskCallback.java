package com.nd.sdf.activityui.base;

/**
 * Receives the result of an ActBaseTask on the UI thread.
 */
public interface ActAsyncTaskCallback {
    void processOnPostExecute(int taskCode, ActCallStyle callStyle, Object result);
}
