/*
 * Retrofit ErrorHandler that turns each RetrofitError into one of this module's exceptions. A
 * network failure becomes NetworkException with a localized message. An HTTP failure becomes
 * InternalServerException holding the parsed ErrorEntry, or EleExamBizException with the raw
 * message when there is no response or the body does not parse. Every other kind becomes
 * SysException. The constructor also installs a process-wide RxJava error handler that prints
 * stack traces, but only when RxJavaPlugins reports no handler yet.
 */
package com.nd.ele.android.coin.certificate.data.common;

import com.nd.ele.android.coin.certificate.data.R;
import com.nd.ele.android.coin.certificate.data.exception.EleExamBizException;
import com.nd.ele.android.coin.certificate.data.exception.InternalServerException;
import com.nd.ele.android.coin.certificate.data.exception.NetworkException;
import com.nd.ele.android.coin.certificate.data.exception.SysException;
import com.nd.ele.android.coin.certificate.data.service.api.ErrorEntry;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.imapp.fix.Hack;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

/**
 * 全局异常处理
 */
public class BasicErrorHandler implements ErrorHandler {

    public BasicErrorHandler() {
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
     * Retrofit throws whatever this method returns in place of the original error.
     */
    @Override
    public Throwable handleError(RetrofitError e) {
        Exception exp = null;
        switch (e.getKind()) {
            case NETWORK:
                exp = new NetworkException(AppContextUtil.getString(R.string.ele_coin_network_error));
                break;
            case HTTP:
                if(null == e.getResponse()){
                    exp = new EleExamBizException(e.getMessage());
                    break;
                }
                ErrorEntry entry = null;
                try {
                    // getBodyAs throws a RuntimeException when the body cannot be converted to
                    // ErrorEntry, and then entry stays null.
                    entry = (ErrorEntry) e.getBodyAs(ErrorEntry.class);
                } catch (RuntimeException ex) {
                    // a body that is not an error entry falls back to the raw message below
                }

                if (null == entry ) {
                    exp = new EleExamBizException(e.getMessage());
                    break;
                }

                // Only for this code, a message longer than 30 characters is replaced by a generic
                // localized text: a 45-character server message is replaced, while a 20-character
                // one is kept. This runs before the exception is built, because that exception
                // copies the message when it is created.
                if ("WAF/INTERNAL_SERVER_ERROR".equals(entry.getCode())) {
                    String message = entry.getMessage();
                    if (message != null && message.length() > 30) {
                        entry.setMessage(AppContextUtil.getString(R.string.ele_coin_service_error));
                    }
                }

                exp = new InternalServerException(entry);

                break;
            // Covers the remaining Retrofit kinds, such as conversion and unexpected failures.
            default:
                exp = new SysException(AppContextUtil.getString(R.string.ele_coin_data_error));
                break;
        }
        return exp;
    }
}
