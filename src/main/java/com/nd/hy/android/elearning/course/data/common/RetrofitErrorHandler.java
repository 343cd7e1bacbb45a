/*
 * Maps each RetrofitError to one of the course module's exceptions, choosing by the error kind.
 * Network failures become NetErrorException with a localized tip. An HTTP 500 whose body parses as
 * an ErrorEntry becomes InternalServerException, and any other HTTP error becomes SysException.
 * Conversion failures become UnexpectedException. Any other kind becomes BizException when the
 * body parses as an ErrorEntry, and SysException with a localized data-error text otherwise. The
 * returned Throwable is the error that callers of the API receive.
 */
package com.nd.hy.android.elearning.course.data.common;

import com.nd.hy.android.ele.course.sdk.R;
import com.nd.hy.android.elearning.course.data.exception.BizException;
import com.nd.hy.android.elearning.course.data.exception.InternalServerException;
import com.nd.hy.android.elearning.course.data.exception.NetErrorException;
import com.nd.hy.android.elearning.course.data.exception.SysException;
import com.nd.hy.android.elearning.course.data.exception.UnexpectedException;
import com.nd.hy.android.elearning.course.data.model.ErrorEntry;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.imapp.fix.Hack;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

public class RetrofitErrorHandler implements ErrorHandler {

    public RetrofitErrorHandler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Throwable handleError(RetrofitError cause) {
        Throwable throwable;

        switch (cause.getKind()) {

            case NETWORK:
                // The text comes from the app's resources, so the application context from
                // AppContextUtil must be available.
                throwable = new NetErrorException(AppContextUtil.getContext().getResources().getString(R.string.ecs_net_error_tips), cause);
                break;

            case HTTP:

                // Only status 500 tries to parse the body; a 404, for example, goes straight to a
                // SysException carrying Retrofit's message.
                if (cause.getResponse().getStatus() == 500) {

                    ErrorEntry message = null;
                    try {
                        // A body that cannot be converted throws here and is caught, and a null
                        // result also falls through, so in both cases the code reaches the
                        // SysException below.
                        message = (ErrorEntry) cause.getBodyAs(ErrorEntry.class);
                    } catch (RuntimeException e) {
                        // The body is not an ErrorEntry; handled as SysException below.
                    }
                    if (message != null) {
                        throwable = new InternalServerException(message.getMessage(), message, cause);
                        // This break leaves the switch and skips the fallback SysException.
                        break;
                    }
                }
                throwable = new SysException(cause.getMessage());
                break;

            case CONVERSION:
                throwable = new UnexpectedException(cause.getMessage());
                break;

            // Covers every kind the cases above do not name. This branch does not catch a failure
            // of getBodyAs.
            default:
                Object errorObj = cause.getBodyAs(ErrorEntry.class);

                if (errorObj != null) {
                    ErrorEntry errorEntity = (ErrorEntry) errorObj;
                    throwable = new BizException(errorEntity.getMessage());
                    break;
                }

                throwable = new SysException(AppContextUtil.getContext().getResources().getString(R.string.ecs_data_error_tips));
                break;
        }
        return throwable;
    }
}
