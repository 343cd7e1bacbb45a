package com.nd.smartcan.frame.command;

import com.nd.smartcan.frame.util.SafeAsyncTask;

/**
 * A command that keeps the task it runs on, so it can cancel it.
 */
public interface IExecuteTask {

    void beginTask(SafeAsyncTask task);
}
