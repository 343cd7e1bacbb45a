package com.nd.sdp.ele.android.download.core;

/**
 * The transaction body of TaskBatchCreator.commit (the form a lambda is compiled to).
 */
final class TaskBatchCreator$$Lambda$1 implements Runnable {

    private final TaskBatchCreator mCreator;

    private TaskBatchCreator$$Lambda$1(TaskBatchCreator creator) {
        mCreator = creator;
    }

    static Runnable lambdaFactory$(TaskBatchCreator creator) {
        return new TaskBatchCreator$$Lambda$1(creator);
    }

    @Override
    public void run() {
        mCreator.lambda$commit$0();
    }
}
