/*
 * Turns Retrofit failures into toast-ready exceptions with localized text. On construction it also
 * installs a global RxJava error handler that prints stack traces, if RxJavaPlugins reports none.
 */
package com.nd.hy.android.ele.platform.data.common;

import com.nd.hy.android.ele.platform.data.R;
import com.nd.hy.android.ele.platform.data.exception.NetErrorException;
import com.nd.hy.android.ele.platform.data.exception.ShowToastException;
import com.nd.hy.android.ele.platform.data.exception.SysException;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.imapp.fix.Hack;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

/**
 * Retrofit's error handler
 */
public class RetrofitErrorHandler implements ErrorHandler {

    public RetrofitErrorHandler() {

        // RxJavaPlugins holds one process-wide handler, so registration happens only when the
        // getter returns null rather than once per handler instance.
        if (RxJavaPlugins.getInstance().getErrorHandler() == null) {
            RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void handleError(Throwable e) {
                    e.printStackTrace();
                }
            });

        }

        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * NETWORK failures become a NetErrorException carrying the network-error string and the
     * original cause. CONVERSION failures keep Retrofit's own message. Every other kind, such as
     * an HTTP 500 response, gets the generic data-error string and loses the status.
     * AppContextUtil must already hold a context for the string lookups.
     */
    @Override
    public Throwable handleError(RetrofitError cause) {
        ShowToastException sysException;
        switch (cause.getKind()) {
            case NETWORK:
                sysException = new NetErrorException(AppContextUtil.getContext().getResources().getString(R.string.ecs_net_error_tips), cause);
                break;
            case CONVERSION:
                sysException = new SysException(cause.getMessage());
                break;
            default:
                sysException = new SysException(AppContextUtil.getContext().getResources().getString(R.string.ecs_data_error_tips));
        }
        return sysException;
    }
}
