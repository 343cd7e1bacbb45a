/*
 * Turns every failed Retrofit call into the Throwable that the caller receives. Network and
 * conversion failures become a BizException with a localized hint and their kind. Any other
 * failure first tries to read the response body as ErrorEntry and returns that. If that fails, it
 * falls back to a BizException carrying Retrofit's own message.
 */
package com.nd.sdp.ele.act.service.common;

import android.util.Log;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.ele.act.R;
import com.nd.sdp.ele.act.service.exception.BizException;
import com.nd.sdp.ele.act.service.protocol.ErrorEntry;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

/**
 * Basic Error Handler
 *
 */
public class BasicErrorHandler implements ErrorHandler {

    private static final String TAG = BasicErrorHandler.class.getSimpleName();

    @Override
    public Throwable handleError(RetrofitError retrofitError) {
        switch (retrofitError.getKind()) {
            case NETWORK:
                return new BizException(
                        RetrofitError.Kind.NETWORK,
                        AppContextUtil.getString(R.string.eleact_net_err_hint)
                );
            case CONVERSION:
                return new BizException(
                        RetrofitError.Kind.CONVERSION,
                        AppContextUtil.getString(R.string.eleact_data_parse_err_hint)
                );
            default:
        }
        // A body that cannot be parsed as ErrorEntry is only logged, which leaves errorEntry null
        // so that the generic BizException below is used.
        ErrorEntry errorEntry = null;
        try {
            errorEntry = (ErrorEntry) retrofitError.getBodyAs(ErrorEntry.class);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        if (errorEntry != null) {
            return errorEntry;
        }
        BizException exception = new BizException(retrofitError.getMessage());
        return exception;
    }
}
