/*
 * Turns Retrofit failures into the exceptions callers see. Network and conversion failures become
 * a BizException carrying a localized no-connection text. An HTTP 500 whose body parses as
 * ErrorEntry becomes an InternalServerException, and any other HTTP failure becomes a
 * SysException. Every other kind returns the parsed ErrorEntry itself, or a BizException when
 * parsing fails. Building an instance also installs an RxJava error handler that prints stack
 * traces, but only when the plugin reports that none is set.
 */
package com.nd.hy.android.elearning.compulsorynew.data.common;

import com.nd.hy.android.elearning.compulsorynew.R;
import com.nd.hy.android.elearning.compulsorynew.data.excption.BizException;
import com.nd.hy.android.elearning.compulsorynew.data.excption.ErrorEntry;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.smartcan.frame.exception.SysException;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

/**
 * 基本错误处理
 */
public class BasicErrorHandler implements ErrorHandler {

    /**
     * The null check means an already registered RxJava handler is never replaced; the print-only
     * handler fills in only where the plugin returns none.
     */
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
    public Throwable handleError(RetrofitError retrofitError) {
        Throwable throwable = null;
        // The result is what Retrofit raises to the caller. It is never null, because every branch
        // ends with a fallback that builds a new exception.
        switch (retrofitError.getKind()) {
            case NETWORK:
                throwable = new BizException(RetrofitError.Kind.NETWORK, AppContextUtil.getContext().getResources().getString(R.string.ele_fnew_no_connection));
                break;
            case CONVERSION:
                throwable = new BizException(RetrofitError.Kind.CONVERSION, AppContextUtil.getContext().getResources().getString(R.string.ele_fnew_no_connection));
                break;
            case HTTP:
                try {
                    // Only a 500 status is read for a structured body; for example a 404 goes
                    // straight to the SysException fallback carrying Retrofit's own message.
                    if (retrofitError.getResponse().getStatus() == 500) {
                        // getBodyAs can throw when the body is not valid ErrorEntry JSON. The
                        // catch keeps that from escaping and leaves throwable null, so the
                        // SysException fallback below applies.
                        Object body = retrofitError.getBodyAs(ErrorEntry.class);
                        if (body != null) {
                            throwable = new InternalServerException(((ErrorEntry) body).getMessage(), (ErrorEntry) body, retrofitError);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (throwable == null) {
                    throwable = new SysException(retrofitError.getMessage());
                }
                break;
            default:
                try {
                    // No status check here. The assignment compiles only because ErrorEntry is a
                    // Throwable subtype, so the parsed entry is itself returned as the error; a
                    // null or failed parse falls through to BizException.
                    Object body = retrofitError.getBodyAs(ErrorEntry.class);
                    throwable = (ErrorEntry) body;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (throwable == null) {
                    throwable = new BizException(retrofitError.getMessage());
                }
                break;
        }

        return throwable;
    }
}
