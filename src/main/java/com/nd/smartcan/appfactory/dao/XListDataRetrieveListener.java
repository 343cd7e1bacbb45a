/*
 * Bridges one list CacheDao request back to its JS caller. Each cached or server page of strings
 * goes out through notify as the list's toString text. done closes the call with success and
 * onException closes it with fail, both payloads built by ProtocolUtils.
 */
package com.nd.smartcan.appfactory.dao;

import android.os.Handler;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.dao.CacheDefine.IListDataRetrieveListener;
import com.nd.smartcan.frame.js.INativeContext;

import java.util.List;
import java.util.Map;

/**
 * 作为CacheDao的Listener，将结果转发给js层：完成时调用success回调，异常时调用fail回调(data封装错误消息)，
 * 取得缓存或服务器数据时调用notify回调(data封装返回的数据)
 */
public class XListDataRetrieveListener implements IListDataRetrieveListener<String> {
	final static String TAG = XListDataRetrieveListener.class.getSimpleName();
	INativeContext mContext;

	public XListDataRetrieveListener(INativeContext ctx) {
		mContext = ctx;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void done() {
		Logger.v(TAG, "done");
		mContext.success(ProtocolUtils.getSuccessMessage(true));
	}

	@Override
	public void onException(Exception e) {
		Logger.v(TAG, "onException");
		mContext.fail(ProtocolUtils.getErrorMessage(false, e.getMessage()));
	}

	@Override
	public void onCacheDataRetrieve(List<String> listData, Map<String, Object> extraData, boolean isNextPage) {
		Logger.v(TAG, "onCacheDataRetrieve");
		// Only the list reaches JS: extraData and isNextPage are dropped. List.toString joins
		// elements inside brackets, so elements {"id":1} and {"id":2} arrive as [{"id":1},
		// {"id":2}].
		mContext.notify(listData.toString());
	}

	@Override
	public void onServerDataRetrieve(List<String> listData, Map<String, Object> extraData) {
		Logger.v(TAG, "onServerDataRetrieve");
		// Server data is formatted the same way as cached data, so JS cannot tell the two sources
		// apart from the payload.
		mContext.notify(listData.toString());
	}

	@Override
	public Handler getCallBackLooperHandler() {
		// Returns no handler.
		return null;
	}

}
