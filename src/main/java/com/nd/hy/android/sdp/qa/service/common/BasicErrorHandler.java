/*
 * Turns a Retrofit failure into the Throwable that callers receive. Network and conversion
 * failures become a BizException with the failure kind and a localized hint string. Other failures
 * return the server's error body parsed as ErrorEntry. If no body could be parsed, they return a
 * BizException with Retrofit's message.
 */
package com.nd.hy.android.sdp.qa.service.common;

import android.util.Log;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.service.exception.BizException;
import com.nd.hy.android.sdp.qa.service.protocol.ErrorEntry;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

public class BasicErrorHandler implements ErrorHandler {

    private static final String TAG = BasicErrorHandler.class.getSimpleName();

    @Override
    public Throwable handleError(RetrofitError retrofitError) {
        Throwable throwable;
        switch (retrofitError.getKind()) {
            case NETWORK:
                throwable = new BizException(RetrofitError.Kind.NETWORK, AppContextUtil.getString(R.string.ele_qa_net_err_hint));
                break;
            case CONVERSION:
                throwable = new BizException(RetrofitError.Kind.CONVERSION, AppContextUtil.getString(R.string.ele_qa_data_parse_err_hint));
                break;
            default:
                // Stays null if getBodyAs throws or yields null, which sends control to the
                // fallback below.
                ErrorEntry errorEntry = null;
                try {
                    errorEntry = (ErrorEntry) retrofitError.getBodyAs(ErrorEntry.class);
                } catch (Exception e) {
                    android.util.Log.e(TAG, e.getMessage());
                }
                if (errorEntry != null) {
                    throwable = errorEntry;
                } else {
                    throwable = new BizException(retrofitError.getMessage());
                }
        }
        return throwable;
    }
}
