package com.nd.schoollife.ui.common.base.listener;

/**
 * A running task as seen by its progress listener.
 */
public interface TaskCallback {

    boolean notifyReloadDisplay(boolean dataHasEmptyStatus);

    boolean dismissLoadingView();
}
