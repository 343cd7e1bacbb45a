/*
 * Retrofit error handler that turns each RetrofitError into one of this module's exceptions,
 * chosen by the error kind, with localized messages read through AppContextUtil. Retrofit throws
 * the returned Throwable to the caller. The constructor also installs a process-wide RxJava error
 * handler that prints stack traces, but only when the plugin registry reports none.
 */
package com.nd.hy.android.e.exam.center.data.common;

import android.util.Log;

import com.nd.hy.android.e.exam.center.data.R;
import com.nd.hy.android.e.exam.center.data.exception.EleExamCenterBizException;
import com.nd.hy.android.e.exam.center.data.exception.InternalServerException;
import com.nd.hy.android.e.exam.center.data.exception.NetworkException;
import com.nd.hy.android.e.exam.center.data.exception.SysException;
import com.nd.hy.android.e.exam.center.data.service.api.ErrorEntry;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

public class BasicErrorHandler implements ErrorHandler {
    public BasicErrorHandler() {
        // The registry is process-wide, so only the first instance that finds no handler there
        // registers one.
        if (RxJavaPlugins.getInstance().getErrorHandler() == null) {
            RxJavaPlugins.getInstance()
                    .registerErrorHandler(new RxJavaErrorHandler() {
                        @Override
                        public void handleError(Throwable e) {
                            e.printStackTrace();
                        }
                    });
        }
    }

    @Override
    public Throwable handleError(RetrofitError cause) {
        Log.d("BasicErrorHandler", "handleError:" + cause.getMessage());
        Object result
                = null;
        switch (cause.getKind()) {
            case NETWORK:
                result = new NetworkException(AppContextUtil.getString(R.string.hyeec_network_error));
                break;
            case HTTP:
                // An HTTP error without a response has no body to parse, so the raw Retrofit
                // message is used.
                if (cause.getResponse() == null) {
                    result = new EleExamCenterBizException(cause.getMessage());
                    break;
                }

                ErrorEntry errorEntry = null;
                try {
                    errorEntry = (ErrorEntry) cause.getBodyAs(ErrorEntry.class);
                } catch (RuntimeException e) {
                    // a body that is not an error entry falls back to the raw message below
                }

                if (errorEntry != null) {
                    // long internal server messages are replaced by a generic one
                    if ("WAF/INTERNAL_SERVER_ERROR".equals(errorEntry.getCode())) {
                        String msg = errorEntry.getMessage();
                        // Only messages over 30 characters are replaced: a 31-character message
                        // becomes the generic text, while a 30-character one is kept.
                        if (msg != null && msg.length() > 30) {
                            errorEntry.setMessage(AppContextUtil.getString(R.string.hyeec_get_data_error));
                        }
                    }
                    // The code stays on the ErrorEntry, so callers can read it through
                    // InternalServerException.getCode.
                    result = new InternalServerException(errorEntry);
                } else {
                    result = new EleExamCenterBizException(cause.getMessage());
                }
                break;
            case CONVERSION:
                result = new SysException(AppContextUtil.getString(R.string.hyeec_data_error));
                break;
            // UNEXPECTED and any other kind end in the same SysException with the low-network
            // message.
            case UNEXPECTED:
            default:
                result = new SysException(AppContextUtil.getString(R.string.hyeec_network_low));
        }

        return (Throwable) result;
    }
}
