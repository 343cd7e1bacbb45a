/*
 * Maps Retrofit failures to this module's exception types, and its return value replaces the
 * original error thrown to callers. NETWORK failures become NetErrorException with a localized
 * message. An HTTP 500 with a parsable ErrorEntry body becomes InternalServerException, and other
 * HTTP failures become SysException. Any other kind becomes BizException when the body parses as
 * ErrorEntry, or SysException with a localized data-error message. The constructor may also
 * register a global RxJava error handler that logs to Logcat.
 */
package com.nd.hy.android.share.request.common;

import android.util.Log;

import com.nd.hy.android.eleshare.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.share.request.exception.BizException;
import com.nd.hy.android.share.request.exception.InternalServerException;
import com.nd.hy.android.share.request.exception.NetErrorException;
import com.nd.hy.android.share.request.exception.SysException;
import com.nd.sdp.imapp.fix.Hack;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

public class RetrofitErrorHandler implements ErrorHandler {
    public RetrofitErrorHandler() {
        // The handler is registered only when getErrorHandler() returns null; otherwise the
        // existing global handler stays.
        if (RxJavaPlugins.getInstance().getErrorHandler() == null) {
            RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void handleError(Throwable e) {
                    Log.e("shareComponet", e.toString());
                }
            });
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Throwable handleError(RetrofitError retrofitError) {
        Throwable realException = null;
        switch (retrofitError.getKind()) {
            case NETWORK:
                realException = new NetErrorException(AppContextUtil.getContext().getResources().getString(R.string.eshare_net_error_tips), retrofitError);
                break;
            case HTTP:
                try {
                    // Any exception here, such as from reading the body, is caught below and leads
                    // to the SysException path.
                    if (500 == retrofitError.getResponse().getStatus()) {
                        ErrorEntry errorEntry = (ErrorEntry) retrofitError.getBodyAs(ErrorEntry.class);
                        if (errorEntry != null) {
                            realException = new InternalServerException(errorEntry.getMessage(), errorEntry, retrofitError);
                            // This break leaves the whole switch, so a parsed 500 body skips the
                            // SysException below.
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached for every non-500 status and for a 500 whose body is missing or
                // unreadable. For example, a 404 becomes SysException("404 Not Found"), built from
                // Retrofit's status-and-reason message.
                realException = new SysException(retrofitError.getMessage());
                break;
            // Covers the Retrofit kinds not handled above, such as CONVERSION and UNEXPECTED.
            default:
                ErrorEntry errorEntry = (ErrorEntry) retrofitError.getBodyAs(ErrorEntry.class);
                if (errorEntry != null) {
                    realException = new BizException(errorEntry.getMessage());
                } else {
                    realException = new SysException(AppContextUtil.getContext().getResources().getString(R.string.eshare_data_error_tips));
                }
                break;
        }

        return realException;
    }

}
