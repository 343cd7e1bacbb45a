/*
 * Retrofit error handler that turns a RetrofitError into one of the module's exception types based
 * on its kind. Network failures become NetworkException. HTTP errors become
 * InternalServerException when the body parses as ErrorEntry, and EleExamBizException otherwise.
 * Every other kind becomes SysException with a localized message. The constructor also installs a
 * global RxJava error handler that prints stack traces.
 */
package com.nd.hy.android.ele.exam.data.common;

import com.nd.hy.android.ele.exam.data.R;
import com.nd.hy.android.ele.exam.data.exception.EleExamBizException;
import com.nd.hy.android.ele.exam.data.exception.InternalServerException;
import com.nd.hy.android.ele.exam.data.exception.NetworkException;
import com.nd.hy.android.ele.exam.data.exception.SysException;
import com.nd.hy.android.ele.exam.data.service.api.ErrorEntry;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

public class BasicErrorHandler implements ErrorHandler {

    public BasicErrorHandler() {
        // Checked first so that a handler already registered in RxJavaPlugins is kept rather than
        // replaced.
        if (RxJavaPlugins.getInstance().getErrorHandler() == null) {
            RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
                @Override
                public void handleError(final Throwable e) {
                    e.printStackTrace();
                }
            });
        }
    }

    @Override
    public Throwable handleError(final RetrofitError cause) {

        Exception exception;

        switch (cause.getKind()) {
            case NETWORK:
                exception = new NetworkException(AppContextUtil.getString(R.string.hyee_network_error));
                break;
            case HTTP:
                ErrorEntry error = null;
                // The body is parsed only when a response exists. A RuntimeException thrown during
                // parsing is printed and swallowed, which leaves error null so the fallback branch
                // applies.
                if (cause.getResponse() != null) {
                    try {
                        error = (ErrorEntry) cause.getBodyAs(ErrorEntry.class);
                    } catch ( RuntimeException e ) {
                        e.printStackTrace();
                    }
                }
                if ( error != null ) {
                    if ( "WAF/INTERNAL_SERVER_ERROR".equals(error.getCode()) ) {
                        String message = error.getMessage();
                        // Only for this code, a message of 31 or more characters is replaced with
                        // the generic localized get-data-error text, while a 30-character message
                        // is kept. Messages with other codes are never shortened.
                        if ( ( message != null ) && ( message.length() > 30 ) ) {
                            error.setMessage(AppContextUtil.getString(R.string.hyee_get_data_error));
                        }
                    }
                    exception = new InternalServerException(error);
                } else {
                    // No parsable error body, so Retrofit's own message is used.
                    exception = new EleExamBizException(cause.getMessage());
                }
                break;
            // Covers every kind other than NETWORK and HTTP.
            default:
                exception = new SysException(AppContextUtil.getString(R.string.hyee_data_error));
        }
        return exception;
    }


}
