/*
 * Maps each failed Retrofit call to a module exception by failure kind, and on construction
 * installs a logging RxJava error handler if none is registered yet. HTTP 500 bodies become
 * InternalServerException carrying the parsed ErrorEntry, and other HTTP statuses become
 * SysException. Network faults become NetErrorException with a localized tip, and all other kinds
 * try the body as ErrorEntry to build a BizException.
 */
package com.nd.hy.android.elearning.mystudy.request.common;

import android.util.Log;

import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.request.exception.BizException;
import com.nd.hy.android.elearning.mystudy.request.exception.InternalServerException;
import com.nd.hy.android.elearning.mystudy.request.exception.NetErrorException;
import com.nd.hy.android.elearning.mystudy.request.exception.SysException;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

/**
 * 将Retrofit错误转换为对应的异常,并注册Rxjava异常的处理器
 *
 */
public class RetrofitErrorHandler implements ErrorHandler {
    public RetrofitErrorHandler() {
        // The RxJava plugin registry is process-wide and accepts a single handler, so this check
        // keeps a second instance from registering again.
        if(RxJavaPlugins.getInstance().getErrorHandler() == null) {
            RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
                @Override
                public void handleError(Throwable e) {
                    Log.e("eleMystudyComponet",e.toString());
                }
            });
        }
    }

    @Override
    public Throwable handleError(RetrofitError cause) {
        switch (cause.getKind()) {
            case HTTP: // 一些业务的错误
                try {
                    if (cause.getResponse().getStatus() == 500) {
                        ErrorEntry errorEntry = (ErrorEntry) cause.getBodyAs(ErrorEntry.class);
                        if (errorEntry != null) {
                            return new InternalServerException(errorEntry.getMessage(), errorEntry, cause);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This is reached for non-500 statuses, for a 500 whose body parsed to null, and
                // after any exception thrown while reading that body.
                return new SysException(cause.getMessage());
            case NETWORK: // 网络错误
                String netWorkTips = AppContextUtil.getContext().getResources().getString(R.string.ele_mystudy_net_error_tips);
                return new NetErrorException(netWorkTips, cause);
            default: // 其他未知异常
                // Covers every kind other than HTTP and NETWORK; a null ErrorEntry yields a
                // SysException with the localized data-error text.
                ErrorEntry errorEntry = (ErrorEntry) cause.getBodyAs(ErrorEntry.class);
                return errorEntry != null ? new BizException(errorEntry.getMessage()) :
                        new SysException(AppContextUtil.getContext().getResources().getString(R.string.ele_mystudy_data_error_tips));
        }
    }
}
