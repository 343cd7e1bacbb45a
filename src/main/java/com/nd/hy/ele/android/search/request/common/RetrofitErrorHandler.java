/*
 * Maps each RetrofitError to one of the module's exceptions by its kind, and on construction
 * installs an empty global RxJava error handler if none is reported. Network failures become
 * NetErrorException with a localized tip. An HTTP 500 whose body parses as ErrorEntry becomes
 * BizException, and other HTTP errors become SysException. Remaining kinds use the body's message,
 * or a localized data-error tip when there is none.
 */
package com.nd.hy.ele.android.search.request.common;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.ele.android.search.R;
import com.nd.hy.ele.android.search.request.exception.BizException;
import com.nd.hy.ele.android.search.request.exception.NetErrorException;
import com.nd.hy.ele.android.search.request.exception.SysException;
import com.nd.sdp.imapp.fix.Hack;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

/**
 * <p>Title: 远程请求异常处理</p>
 */
public class RetrofitErrorHandler implements ErrorHandler {

    @Override
    public Throwable handleError(RetrofitError e) {
        Exception ex = null;
        switch (e.getKind()) {
            case NETWORK:
                ex = new NetErrorException(AppContextUtil.getContext().getResources()
                        .getString(R.string.ele_mysearch_net_error_tips), e);
                break;
            case HTTP:
                try {
                    // A 500 whose body parses as ErrorEntry gives a BizException with its message.
                    ErrorEntry errorEntry = e.getResponse().getStatus() == 500 ?
                            (ErrorEntry) e.getBodyAs(ErrorEntry.class) : null;
                    if (errorEntry != null) {
                        ex = new BizException(errorEntry.getMessage());
                        break;
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                // Example: a 404, or a 500 whose body can't be read as ErrorEntry, ends here with
                // the Retrofit error's own message.
                ex = new SysException(e.getMessage());
                break;
            // Covers the kinds other than NETWORK and HTTP, such as CONVERSION and UNEXPECTED; a
            // body that yields null falls back to the data-error tip.
            default:
                ErrorEntry errorMessage = (ErrorEntry) e.getBodyAs(ErrorEntry.class);
                ex = errorMessage != null ?
                        new BizException(errorMessage.getMessage()) :
                        new SysException(AppContextUtil.getContext().getResources()
                                .getString(R.string.ele_mysearch_data_error_tips));
                break;
        }
        return ex;
    }

    public RetrofitErrorHandler() {
        super();
        // 注册异常拦截器, 屏蔽订阅者内异常崩溃
        RxJavaErrorHandler errorHandler = RxJavaPlugins.getInstance().getErrorHandler();
        // The empty handler is registered only when the plugin reports no handler, so one set
        // earlier elsewhere is kept.
        if (errorHandler == null) {
            RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                // With an empty body, errors that RxJava passes to the plugin are dropped rather
                // than logged.
                @Override
                public void handleError(Throwable e) {
                }
            });
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
