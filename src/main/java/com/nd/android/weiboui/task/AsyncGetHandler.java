/*
 * Queues requests for user details, counters and favorite counters as messages, then starts one
 * ListAsyncGetInfoTask per message, all sharing the callback given at construction. Each request
 * method wraps its id list and token in an AsyncRequestInfo whose requestType doubles as msg.what
 * (0 users, 1 counters, 2 favorite counters). It posts the message with no delay, or returns false
 * without posting when the list is null or empty. handleMessage then runs on the looper this
 * handler is bound to and starts the task through WbAsyncTask.executeOnExecutor.
 */
package com.nd.android.weiboui.task;

import android.os.Handler;
import android.os.Message;

import com.nd.android.weiboui.business.serviceExt.ObjectExtOption;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class AsyncGetHandler extends Handler {

	private ListAsyncGetInfoTask.IGetInfoResult mGetUserCallback;

	public AsyncGetHandler(ListAsyncGetInfoTask.IGetInfoResult listener) {
		mGetUserCallback = listener;
		// The callback is checked up front because every task started in handleMessage is built
		// with it.
		if (mGetUserCallback == null) {
			throw new NullPointerException(
					"IGetUserCallback is nullpointer! must be initial!");
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/** 收到请求消息后启动异步获取任务 */
	@Override
	public void handleMessage(Message msg) {
		// A message whose obj is anything other than an AsyncRequestInfo is only logged, so no
		// task starts.
		if (msg.obj != null && msg.obj instanceof AsyncRequestInfo) {
			AsyncRequestInfo requestInfo = (AsyncRequestInfo) msg.obj;
			ListAsyncGetInfoTask userTask = new ListAsyncGetInfoTask(
					mGetUserCallback);

			WbAsyncTask.executeOnExecutor(userTask, new AsyncRequestInfo[]{requestInfo});
		} else {
			WeiboLogTool.d("AsyncGetHandler", "handleMessage msg.obj="
					+ msg.obj);
		}
	}

	public boolean sendMessageToGetCounterList(AsyncRequestToken requestToken,
			List<String> callbackParamObject) {
		if (callbackParamObject == null || callbackParamObject.size() == 0) {
			return false;
		}

		AsyncRequestInfo requestInfo = new AsyncRequestInfo();
		requestInfo.requestToken = requestToken;
		requestInfo.requestType = 1;
		requestInfo.paramObject = callbackParamObject;

		int msgWhat = requestInfo.requestType;
		// Posting rather than starting the task inline means the task is always launched from this
		// handler's looper thread, even when the caller is on another thread.
		sendMessageDelayed(obtainMessage(msgWhat, requestInfo), 0);

		return true;
	}
	
	public boolean sendMessageToGetCounterList(AsyncRequestToken requestToken,
			ObjectExtOption callbackParamObject) {
		// The option must be non-null, since its microblog id list is read directly; that list
		// then goes through the same empty check.
		return sendMessageToGetCounterList(requestToken, callbackParamObject.getMicroblogIdList());
	}

	public boolean sendMessageToGetFavCounterList(
			AsyncRequestToken requestToken, List<String> callbackParamObject) {
		boolean isParamOk = true;
		if (callbackParamObject == null || callbackParamObject.size() == 0) {
			isParamOk = false;
		} else {
			AsyncRequestInfo requestInfo = new AsyncRequestInfo();
			requestInfo.requestToken = requestToken;
			requestInfo.requestType = 2;
			requestInfo.paramObject = callbackParamObject;

			int msgWhat = requestInfo.requestType;
			sendMessageDelayed(obtainMessage(msgWhat, requestInfo), 0);
		}

		return isParamOk;
	}
	
	public boolean sendMessageToGetFavCounterList(
			AsyncRequestToken requestToken, ObjectExtOption callbackParamObject) {
		return sendMessageToGetFavCounterList(requestToken, callbackParamObject.getMicroblogIdList());
	}

	public boolean sendMessageToGetUser(ObjectExtOption option) {
		// Passes a null token, so the resulting request carries no token at all.
		return sendMessageToGetUser(null, option);
	}

	public boolean sendMessageToGetUser(AsyncRequestToken requestToken,
			ObjectExtOption option) {
		return sendMessageToGetUser(requestToken, option.getUserIdList());
	}

	public boolean sendMessageToGetUser(AsyncRequestToken requestToken,
			List<Long> callbackParamObject) {

		if (callbackParamObject == null || callbackParamObject.size() == 0) {
			return false;
		}

		AsyncRequestInfo requestInfo = new AsyncRequestInfo();
		requestInfo.requestToken = requestToken;
		requestInfo.requestType = 0;
		requestInfo.paramObject = callbackParamObject;

		int msgWhat = requestInfo.requestType;
		sendMessageDelayed(obtainMessage(msgWhat, requestInfo), 0);
		return true;
		
	}
	
	public boolean sendMessageToGetUser(List<Long> callbackParamObject) {
		return sendMessageToGetUser(null, callbackParamObject);
		
	}

	/**
	 * Request payload: requestType is the same code used as msg.what, and paramObject holds the id
	 * list, List<Long> for users and List<String> for both counter kinds.
	 */
	public static class AsyncRequestInfo {

		public AsyncRequestToken requestToken;

		public int requestType;

		public Object paramObject;

		public AsyncRequestInfo() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
}
