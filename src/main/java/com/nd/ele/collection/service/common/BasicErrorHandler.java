/*
 * Turns each Retrofit failure into the Throwable that Retrofit hands back to callers. Network and
 * conversion failures become a BizException with a localized hint, while other kinds try to use
 * the server's error body.
 */
package com.nd.ele.collection.service.common;

import android.util.Log;

import com.nd.ele.collection.R;
import com.nd.ele.collection.service.exception.BizException;
import com.nd.ele.collection.service.protocol.ErrorEntry;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

/**
 * 基本异常包装
 * 
 */
public class BasicErrorHandler implements ErrorHandler {
	private static final String TAG = BasicErrorHandler.class.getSimpleName();

	@Override
	public Throwable handleError(RetrofitError retrofitError) {
		Throwable ex = null;
		switch (retrofitError.getKind()) {
		case NETWORK:
			ex = new BizException(retrofitError.getKind(),
					AppContextUtil.getString(R.string.elecollection_net_err_hint));
			break;
		case CONVERSION:
			ex = new BizException(retrofitError.getKind(),
					AppContextUtil.getString(R.string.elecollectiob_data_parse_err_hint));
			break;
		default:
			// For other kinds, such as HTTP errors, the body is parsed as ErrorEntry, which is
			// itself a Throwable. If parsing throws or yields null, a BizException carrying
			// Retrofit's own message is returned instead.
			try {
				ErrorEntry ee = (ErrorEntry)retrofitError.getBodyAs(ErrorEntry.class);
				ex = ee;
			} catch (Exception e) {
				Log.e(TAG, e.getMessage());
				ex = null;
			}

			if (null == ex) {
				ex = new BizException(retrofitError.getMessage());
			}
		}
		return ex;
	}
}
