/*
 * Async task base whose loading view is always passed in rather than taken from the context.
 * onPreExecute shows loading for the initial call style. onPostExecute hands the result to the
 * listener, dismisses loading, and when the result is a Boolean uses it to choose between content
 * and error display. Partial results go through notifyProgress to a listener that also implements
 * ProgressUpdateListener.
 */
package com.nd.schoollife.ui.common.base;

import android.content.Context;

import com.common.android.utils.concurrent.NdTinyHttpAsyncTask;
import com.nd.schoollife.common.utils.log.Logger2;
import com.nd.schoollife.common.utils.ToastUtil2;
import com.nd.schoollife.ui.common.base.listener.LoadingView2;
import com.nd.schoollife.ui.common.base.listener.ProgressUpdateListener;
import com.nd.schoollife.ui.common.base.listener.TaskCallback;
import com.nd.schoollife.ui.common.base.listener.TaskResultListener;
import com.nd.schoollife.ui.common.task.CallStyle;

/**
 * 由外部传入视图回调的异步任务
 */

public abstract class BaseViewTask extends NdTinyHttpAsyncTask<String, Object, Object> implements TaskCallback {

	public static final String TAG = BaseLoadTask.class.getSimpleName();

	protected Context context;
	protected TaskResultListener listener;

	protected CallStyle callStyle;
	protected int index;

	protected LoadingView2 viewCallback;

	public BaseViewTask(Context context, LoadingView2 viewCallback, int taskTag, CallStyle callStyle,
			TaskResultListener listener) {
		this.context = context;
		this.listener = listener;
		this.index = taskTag;
		this.callStyle = callStyle;
		this.viewCallback = viewCallback;

	}

	@SuppressWarnings("rawtypes")
	@Override
	protected void onPostExecute(Object result) {

		// The listener sees the result before loading is dismissed and before any change to the
		// reload display.
		if (this.listener != null) {
			this.listener.processOnPostExecute(this.index, this.callStyle, result);
		}

		this.dismissLoadingView();

		// Only a Boolean result changes the display: true shows the content and false the error
		// panel. This happens only for the initial call style with a view callback.
		if (result instanceof Boolean) {
			notifyReloadDisplay((Boolean) result);
		}
	}

	/**
	 * 通知刷新显示提示信息
	 * 
	 * @param dataHasEmptyStatus
	 *            是否显示指定类型的错误类型提示
	 */
	public boolean notifyReloadDisplay(boolean dataHasEmptyStatus) {
		boolean result = true;
		try {
			// Applies only to the initial call style. The return value is false only if the view
			// callback threw.
			if (callStyle != null && callStyle == CallStyle.CALL_STYLE_INIT && viewCallback != null) {
				viewCallback.processReloadViewDisplay(dataHasEmptyStatus);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger2.error(TAG, e.getMessage());
			result = false;
		}

		return result;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		if (callStyle != null && callStyle == CallStyle.CALL_STYLE_INIT && viewCallback != null) {
			viewCallback.showLoading();
		}
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		super.onProgressUpdate(values);

		// Expects [taskTag, result] as published by notifyProgress. Fewer than two values are
		// ignored, and a tag that is not an Integer becomes -1. This task is passed to the
		// listener as well.
		if (values != null && values.length > 1) {
			int taskTag = -1;
			if (values[0] instanceof Integer) {
				taskTag = (Integer) values[0];
			}
			Object result = values[1];

			try {
				if (this.listener != null && this.listener instanceof ProgressUpdateListener) {
					((ProgressUpdateListener) this.listener).processOnProgressUpdate(taskTag, this.callStyle, result,
							this);
				}
			} catch (Exception e) {
				ToastUtil2.show(context, e.getMessage());
				e.printStackTrace();
			}
		}
	}

	/**
	 * 关闭加载视图
	 */
	public boolean dismissLoadingView() {
		boolean result = true;
		try {
			// Returns false only when dismissLoading threw; a null view callback counts as
			// success.
			if (viewCallback != null) {
				viewCallback.dismissLoading();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger2.error(TAG, "error=" + e.getMessage());
			result = false;
		}

		return result;
	}

	/**
	 * Hands a partial result of the task with its tag to the progress listener, on the main thread.
	 */
	protected void notifyProgress(int taskTag, Object result) {
		// taskTag is boxed to an Integer, which onProgressUpdate reads back from values[0].
		publishProgress(taskTag, result);
	}
}
