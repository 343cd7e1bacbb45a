/*
 * Retrofit error handler that turns each RetrofitError into an exception with a localized message,
 * chosen by the error's kind. Constructing it also installs a global RxJava error handler that
 * prints stack traces, but only when none is registered yet. HTTP failures whose body parses as an
 * error entry become InternalServerException. Other HTTP failures become EleSearchTagBizException.
 */
package com.nd.hy.android.search.tag.common;

import android.util.Log;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.search.tag.R;
import com.nd.hy.android.search.tag.exception.EleSearchTagBizException;
import com.nd.hy.android.search.tag.exception.InternalServerException;
import com.nd.hy.android.search.tag.exception.NetworkException;
import com.nd.hy.android.search.tag.service.api.ErrorEntry;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.SysException;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

public class BasicErrorHandler implements ErrorHandler {

    public BasicErrorHandler() {
        // RxJavaPlugins throws if an error handler is registered twice, so a second
        // BasicErrorHandler leaves the first registration in place.
        if (RxJavaPlugins.getInstance().getErrorHandler() == null) {
            RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void handleError(Throwable throwable) {
                    throwable.printStackTrace();
                }
            });
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Throwable handleError(RetrofitError retrofitError) {
        Log.e("BasicErrorHandler", "handleError:" + retrofitError.getMessage());
        switch (retrofitError.getKind()) {
        case NETWORK:
            return new NetworkException(AppContextUtil.getString(R.string.hyest_network_error));
        case HTTP:
            // With no response there is no body to read, so the error goes straight to the
            // business exception.
            if (retrofitError.getResponse() != null) {
                ErrorEntry error = null;
                try {
                    error = (ErrorEntry) retrofitError.getBodyAs(ErrorEntry.class);
                } catch (RuntimeException e) {
                    // a body that is not an error entry falls through to the business exception
                }
                if (error != null) {
                    if ("WAF/INTERNAL_SERVER_ERROR".equals(error.getCode())) {
                        String message = error.getMessage();
                        // For this code, a message longer than 30 characters (for example 31) is
                        // replaced by the generic service error text. A message of 30 characters
                        // or fewer is kept as sent.
                        if (null != message && message.length() > 30) {
                            error.setMessage(AppContextUtil.getString(R.string.hyest_service_error));
                        }
                    }
                    return new InternalServerException(error);
                }
            }
            return new EleSearchTagBizException(retrofitError.getMessage());
        case CONVERSION:
            // A failure to parse the body maps to the data error message.
            return new SysException(AppContextUtil.getString(R.string.hyest_data_error));
        default:
            // Any other kind, such as UNEXPECTED, falls back to the hyest_network_low message.
            return new SysException(AppContextUtil.getString(R.string.hyest_network_low));
        }
    }
}
