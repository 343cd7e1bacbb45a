/*
 * Async task base that ties a background load to a LoadingView2 and a TaskResultListener. For the
 * initial call style it shows loading before the work runs. On completion it shows the error panel
 * when the result is a no-connection error. Each result is then handed to the listener with the
 * task tag and call style, and loading is dismissed.
 */
package com.nd.schoollife.ui.common.base;

import android.content.Context;

import com.common.android.utils.concurrent.NdTinyHttpAsyncTask;
import com.nd.schoollife.common.utils.ToastUtil2;
import com.nd.schoollife.common.bean.SquareErrorBean;
import com.nd.schoollife.ui.common.base.listener.LoadingView2;
import com.nd.schoollife.ui.common.base.listener.TaskResultListener;
import com.nd.schoollife.ui.common.task.CallStyle;

public abstract class BaseLoadTask extends NdTinyHttpAsyncTask<String, Object, Object> {

	public static final String TAG = BaseLoadTask.class.getSimpleName();

	protected Context context;
	protected TaskResultListener listener;

	protected CallStyle callStyle;
	protected int index;

	protected LoadingView2 viewCallback;

	public BaseLoadTask(Context context, int taskTag, CallStyle callStyle, TaskResultListener listener) {
		this.context = context;
		this.listener = listener;
		this.index = taskTag;
		this.callStyle = callStyle;
		// The short constructor uses the context itself as the view callback when it implements
		// LoadingView2, such as a BaseFragmentActivity.
		if (context instanceof LoadingView2) {
			viewCallback = (LoadingView2) context;
		}
	}

	public BaseLoadTask(Context context, LoadingView2 viewCallback, int taskTag, CallStyle callStyle,
			TaskResultListener listener) {
		this.context = context;
		this.listener = listener;
		this.index = taskTag;
		this.callStyle = callStyle;
		this.viewCallback = viewCallback;
	}


	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		// 记录已尝试的回调，出错时不再重复调用
		boolean posted = false;
		boolean dismissed = false;
		try {
			boolean isAvalibleData = true;
			if (null != result && (result instanceof SquareErrorBean)
					&& ("network_not_connection").equals(((SquareErrorBean) result).getErrorCode())) {
				isAvalibleData = false;
			}

			if (callStyle != null && callStyle == CallStyle.CALL_STYLE_INIT && viewCallback != null) {
				viewCallback.processReloadViewDisplay(isAvalibleData);
			}

			if (this.listener != null) {
				posted = true;
				this.listener.processOnPostExecute(this.index, this.callStyle, result);
			}

			if (this.viewCallback != null) {
				dismissed = true;
				viewCallback.dismissLoading();
			}
		} catch (Exception e) {
			ToastUtil2.show(context, e.getMessage());
			e.printStackTrace();

			if (!posted && this.listener != null) {
				this.listener.processOnPostExecute(this.index, this.callStyle, e);
			}
			if (!dismissed && this.viewCallback != null) {
				viewCallback.dismissLoading();
			}
		} finally {
			// References are dropped once the result is handled, so the finished task no longer
			// holds the context, listener or view.
			context = null;
			listener = null;
			viewCallback = null;
		}
	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();

		if (callStyle != null && callStyle == CallStyle.CALL_STYLE_INIT && viewCallback != null) {
			viewCallback.showLoading();
		}
	}
}
