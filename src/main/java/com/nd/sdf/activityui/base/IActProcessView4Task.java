package com.nd.sdf.activityui.base;

/**
 * A view that shows the progress of the tasks it starts.
 */
public interface IActProcessView4Task {
    void onTaskPreExecute(int taskCode, ActCallStyle callStyle);

    void onTaskPostExecute(int taskCode, ActCallStyle callStyle, Object result);
}
