package com.nd.android.weiboui.task;

/**
 * A running list task that its helpers can report progress through.
 */
public interface TaskProgressObserver {

    void onPublishProgress(Integer value);
}
