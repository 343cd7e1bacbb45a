/*
 * Turns each failed Retrofit call into an exception that carries a localized message, chosen by
 * the failure kind and, for HTTP errors, by the parsed error body. Retrofit calls handleError once
 * per failed request, and whatever it returns is what the caller receives. The constructor also
 * installs a global RxJava error handler that prints stack traces, but only when getErrorHandler
 * reports none.
 */
package com.nd.sdp.android.opencourses.excption;

import android.util.Log;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.opencourses.data.R;
import com.nd.hy.android.ele.exam.data.service.api.ErrorEntry;
import com.nd.smartcan.frame.exception.SysException;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

public class BasicErrorHandler implements ErrorHandler {
    public BasicErrorHandler() {
        // Registers only when no handler is present, so a handler that is already installed is
        // left as it is.
        if (RxJavaPlugins.getInstance().getErrorHandler() == null) {
            RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
                @Override
                public void handleError(Throwable e) {
                    e.printStackTrace();
                }
            });
        }
    }

    @Override
    public Throwable handleError(RetrofitError error) {
        Throwable ret = null;

        Log.e("BasicErrorHandler", "handleError:" + error.getMessage());

        // NETWORK gives NetworkException, HTTP gives InternalServerException when the body parses
        // into an ErrorEntry and OpenCoursesBizException otherwise, and CONVERSION and every other
        // kind give SysException.
        switch (error.getKind()) {
            case NETWORK:
                ret = new NetworkException(
                        AppContextUtil.getString(R.string.ele_oc_network_error));
                break;
            case HTTP:
                // Without a response there is no body to parse, so control drops to the
                // OpenCoursesBizException fallback.
                if (error.getResponse() != null) {
                    ErrorEntry responseBody = null;
                    try {
                        responseBody = (ErrorEntry) error.getBodyAs(ErrorEntry.class);
                    } catch (RuntimeException e) {
                        // the conversion failure is reported as a null body
                    }
                    if (responseBody != null) {
                        // Long internal-error messages are swapped for a generic localized text. A
                        // 31-character message is replaced, while one of 30 characters is kept.
                        if ("WAF/INTERNAL_SERVER_ERROR".equals(responseBody.getCode())) {
                            String msg = responseBody.getMessage();
                            if (msg != null &&
                                    msg.length() > 30) {
                                responseBody.setMessage(AppContextUtil.getString(R.string.ele_oc_service_error));
                            }
                        }
                        ret = new InternalServerException(responseBody);
                        // This break skips the fallback below, which runs only when there is no
                        // response or no parsed body.
                        break;
                    }
                }
                ret = new OpenCoursesBizException(error.getMessage());
                break;
            case CONVERSION:
                ret = new SysException(
                        AppContextUtil.getString(R.string.ele_oc_data_error));
                break;
            // UNEXPECTED and any kind not listed above share the low-network message.
            case UNEXPECTED:
            default:
                ret = new SysException(
                        AppContextUtil.getString(R.string.ele_oc_network_low));
                break;
        }

        return ret;
    }
}
