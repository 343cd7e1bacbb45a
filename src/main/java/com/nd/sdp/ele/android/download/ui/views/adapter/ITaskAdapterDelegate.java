package com.nd.sdp.ele.android.download.ui.views.adapter;

/**
 * Selection state of the task list, as its view holders see it.
 */
public interface ITaskAdapterDelegate {

    boolean isSelectMode();

    boolean isSelected(long taskId);

    void select(long taskId);

    void unSelect(long taskId);
}
