/*
 * Turns each Retrofit failure into one of the app's exception types with a localized message, and
 * on construction registers a global RxJava error handler that prints stack traces. The handler is
 * registered only when RxJavaPlugins reports none. handleError switches on the error kind, so
 * network, HTTP, conversion and all other failures each yield a different exception. For HTTP
 * errors with a response, the body is parsed as an ErrorEntry: a parsed entry becomes
 * InternalServerException, and otherwise Retrofit's own message is wrapped in
 * ETrainCertificationBizException.
 */
package com.nd.hy.e.train.certification.data.common;

import android.util.Log;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.e.train.certification.data.R;
import com.nd.hy.e.train.certification.data.exception.ETrainCertificationBizException;
import com.nd.hy.e.train.certification.data.exception.InternalServerException;
import com.nd.hy.e.train.certification.data.exception.NetworkException;
import com.nd.hy.e.train.certification.data.exception.SysException;
import com.nd.hy.e.train.certification.data.service.api.ErrorEntry;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

public class BasicErrorHandler implements ErrorHandler {

    public BasicErrorHandler() {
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
    public Throwable handleError(RetrofitError e) {
        // Logs every failure before mapping it, so the original Retrofit message survives even
        // when the returned exception carries only a generic text.
        Log.e("BasicErrorHandler", "handleError:" + e.getMessage());
        switch (e.getKind()) {
            case NETWORK:
                return new NetworkException(AppContextUtil.getString(R.string.ele_etc_network_error));
            case HTTP:
                // Without a response there is no body to parse, so the HTTP branch falls back to
                // Retrofit's message.
                if (e.getResponse() != null) {
                    // 错误内容以json格式返回
                    ErrorEntry errorEntry = null;
                    try {
                        errorEntry = (ErrorEntry) e.getBodyAs(ErrorEntry.class);
                    } catch (RuntimeException ex) {
                        // a body that is not an error entry falls back to Retrofit's message below
                    }
                    // 解析出错误内容
                    if (errorEntry != null) {
                        // 服务端内部错误的信息过长时替换为通用提示
                        if ("WAF/INTERNAL_SERVER_ERROR".equals(errorEntry.getCode())) {
                            String msg = errorEntry.getMessage();
                            // Example: a 45-character internal-server-error message is replaced by
                            // the generic service-error text, while a 20-character one is kept; a
                            // null message is left as is.
                            if (msg != null && msg.length() > 30) {
                                errorEntry.setMessage(AppContextUtil.getString(R.string.ele_etc_service_error));
                            }
                        }
                        // Every parsed entry is wrapped here, not only internal server errors, so
                        // callers get the server's code and message for any HTTP error.
                        return new InternalServerException(errorEntry);
                    } else {
                        return new ETrainCertificationBizException(e.getMessage());
                    }
                } else {
                    return new ETrainCertificationBizException(e.getMessage());
                }
            case CONVERSION:
                return new SysException(AppContextUtil.getString(R.string.ele_etc_data_error));
            // Catches UNEXPECTED and any other kind not handled above.
            default:
                return new SysException(AppContextUtil.getString(R.string.ele_etc_network_low));
        }
    }
}
