/*
 * Sends one cache proxy's request repeatedly until paging stops, calling a success callback for
 * each result and a completion callback once at the end. trigger adds optional post parameters,
 * sets the force flag, then sends requests in a loop. For list caches, a result with more rows
 * than the page size moves to the next page and repeats. The API namespace and name come from the
 * proxy and form the checker's task key.
 */
package com.nd.smartcan.datalayer.cache;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.datalayer.interfaces.ICallBackBlock;

import java.util.Map;

import org.json.JSONException;

public class CacheExpireCheckerTask {

	CacheProxy mCacheProxy;

	CacheProxy.CacheProxyCallBackResult mOnRequestSuccess;

	ICallBackBlock.IVoidBlock mOnComplete;


	boolean mTriggerAtStart;

	public CacheExpireCheckerTask(CacheProxy request) {
		mCacheProxy = request;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public CacheExpireCheckerTask(CacheProxy request, CacheProxy.CacheProxyCallBackResult onRequestSuccess, ICallBackBlock.IVoidBlock onComplete) {
		mCacheProxy = request;
		mOnRequestSuccess = onRequestSuccess;
		mOnComplete = onComplete;

	}

	public String getApiName() {

		// Returns an empty string when no proxy is set.
		return (mCacheProxy != null) ? mCacheProxy.getApiName() : "";

	}
	public String getApiNs() {

		return (mCacheProxy != null) ? mCacheProxy.getApiNs() : "";
	}

	public boolean isTriggerAtStart() {
		return mTriggerAtStart;
	}

	public void setTriggerAtStart(boolean triggerAtStart) {
		this.mTriggerAtStart = triggerAtStart;
	}
	//-----------------------------------------------
	//mTrigger
	//-----------------------------------------------
	public boolean trigger(Map<String, Object> param) {
		return trigger(param, false);
	}
	
	
	/**
	 * The entries of param are added to the proxy's HTTP post body; a JSON failure is only logged
	 * and the request still goes out.
	 */
	public boolean trigger(final Map<String, Object> param, boolean force) {

		if (param != null) {

			try {
				mCacheProxy.httpClient().addPostDictionary(param);
			} catch (JSONException e) {
				Logger.w(getClass(), e.getMessage() + "");
			}
		}
		//强制请求
		mCacheProxy.setForceRequest(force);
		boolean success = false;
		while (true) {
			// Each pass sends one request with no refresh callback; the force flag set above stays
			// on the proxy after this call.
			CacheProxyResult result = mCacheProxy.sendRequestWithRefreshCallBack(null);

			// A failed request ends the loop and skips the completion callback, even when earlier
			// pages succeeded.
			if (!result.success()) {
				//触发失败了
				success = false;
				break;
			}

			//列表处理
			if (mCacheProxy.getCacheMode() == CacheMode.listCache) {
				//有下一条
				if (result.count() >  mCacheProxy.getPageSize()) {
					//回调下
					if (mOnRequestSuccess != null) {
						// Reached only when the count is above the page size: with page size 20,
						// 21 rows reports this page and fetches the next one, while 20 or fewer
						// falls through to end the loop.
						mOnRequestSuccess.CallBackResult(result);
					}
					//下一页

					mCacheProxy.nextPage();
					continue;
				}
			}

			//单个处理
			if (mOnRequestSuccess != null) {
				mOnRequestSuccess.CallBackResult(result);
			}
			success = true;
			break;
		}

		// Completion runs once, after the last page has succeeded.
		if (success && mOnComplete != null) {
			mOnComplete.triggerBlock();
		}
		return success;
	}

}
