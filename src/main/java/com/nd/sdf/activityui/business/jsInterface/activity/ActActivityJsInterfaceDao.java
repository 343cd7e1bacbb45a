/*
 * Holds an async task callback given at construction, and recycle clears it so this object no
 * longer references the callback.
 */
package com.nd.sdf.activityui.business.jsInterface.activity;

import com.nd.sdf.activityui.business.task.interf.IActAsyncTaskCallback;
import com.nd.sdp.imapp.fix.Hack;

/**
 * JsInterface访问数据中心，处理业务逻辑
 *
 */
public class ActActivityJsInterfaceDao {

	private IActAsyncTaskCallback mIAsyncTaskCallback;

	public ActActivityJsInterfaceDao(IActAsyncTaskCallback callBack) {
		mIAsyncTaskCallback = callBack;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void recycle() {
		mIAsyncTaskCallback = null;
	}

}
