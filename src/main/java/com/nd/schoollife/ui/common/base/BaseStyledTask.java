/*
 * Adds no behavior to BaseLoadTask and only passes both constructor forms through, so subclasses
 * get its loading and result handling under this type.
 */
package com.nd.schoollife.ui.common.base;

import android.content.Context;

import com.nd.schoollife.ui.common.base.listener.LoadingView2;
import com.nd.schoollife.ui.common.base.listener.TaskResultListener;
import com.nd.schoollife.ui.common.task.CallStyle;

public abstract class BaseStyledTask extends BaseLoadTask {
	
	/**
	 * The context doubles as the view callback when it implements LoadingView2.
	 */
	public BaseStyledTask(Context context, int taskTag, CallStyle callStyle, TaskResultListener listener) {
		super(context, taskTag, callStyle, listener);
	}
	
	public BaseStyledTask(Context context, LoadingView2 viewCallback, int taskTag, CallStyle callStyle, TaskResultListener listener) {
		super(context, viewCallback, taskTag, callStyle, listener);
	}
}
