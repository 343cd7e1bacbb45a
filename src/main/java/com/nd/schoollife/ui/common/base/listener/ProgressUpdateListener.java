/*
 * Extends task result listening with a progress callback that carries a percent, call style,
 * argument and task.
 */
package com.nd.schoollife.ui.common.base.listener;

import com.nd.schoollife.ui.common.task.CallStyle;

public interface ProgressUpdateListener extends TaskResultListener {
	public void processOnProgressUpdate(int percent, CallStyle callstyle, Object args, TaskCallback task);
}
