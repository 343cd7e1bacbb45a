package com.nd.schoollife.ui.common.base.listener;

import com.nd.schoollife.ui.common.task.CallStyle;

/**
 * Gets the result of a task, on the main thread.
 */
public interface TaskResultListener {

    void processOnPostExecute(int taskId, CallStyle callStyle, Object result);
}
