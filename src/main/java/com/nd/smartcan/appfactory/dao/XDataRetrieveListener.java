/*
 * Bridges one detail CacheDao request back to its JS caller. Cached and server data are each
 * pushed through notify as their toString text. done ends the call with success and onException
 * ends it with fail, each carrying a payload built by ProtocolUtils.
 */
package com.nd.smartcan.appfactory.dao;

import android.os.Handler;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
import com.nd.smartcan.frame.js.INativeContext;

/**
 * 作为CacheDao的Listener，将结果转发给js层：完成时调用success回调，异常时调用fail回调(data封装错误消息)，
 * 取得缓存或服务器数据时调用notify回调(data封装返回的数据)
 */
public class XDataRetrieveListener implements IDataRetrieveListener {
	final static String TAG = XDataRetrieveListener.class.getSimpleName();

	private INativeContext mContext;

	public XDataRetrieveListener(INativeContext ctx) {
		mContext = ctx;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void done() {
		Logger.v(TAG, "done");
		// Success payload comes from ProtocolUtils with true, the error payload from onException
		// with false plus the exception message.
		mContext.success(ProtocolUtils.getSuccessMessage(true));
	}

	@Override
	public void onException(Exception e) {
		Logger.v(TAG, "onException");
		mContext.fail(ProtocolUtils.getErrorMessage(false, e.getMessage()));
	}

	@Override
	public void onCacheDataRetrieve(Object listData, boolean isNextPage) {
		Logger.v(TAG, "onCacheDataRetrieve");
		// isNextPage is not forwarded, so cached and server results look the same to the JS side.
		mContext.notify(listData.toString());
	}

	@Override
	public void onServerDataRetrieve(Object listData) {
		Logger.v(TAG, "onServerDataRetrieve");
		mContext.notify(listData.toString());
	}

	@Override
	public Handler getCallBackLooperHandler() {
		// Returns no handler.
		return null;
	}

}
