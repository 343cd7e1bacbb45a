package com.nd.sdp.ele.android.download.core;

import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;

/**
 * The transaction body of TaskCreator.create (the form a lambda is compiled to): saves the task's
 * repository and resources.
 */
final class TaskCreator$$Lambda$1 implements Runnable {

    private final TaskCreator mCreator;
    private final DownloadTask mTask;

    private TaskCreator$$Lambda$1(TaskCreator creator, DownloadTask task) {
        mCreator = creator;
        mTask = task;
    }

    static Runnable lambdaFactory$(TaskCreator creator, DownloadTask task) {
        return new TaskCreator$$Lambda$1(creator, task);
    }

    @Override
    public void run() {
        mCreator.lambda$create$0(mTask);
    }
}
