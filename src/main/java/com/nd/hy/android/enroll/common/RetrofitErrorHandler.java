/*
 * Maps each RetrofitError onto the enroll SDK's own exception types according to the error's kind.
 * The returned Throwable is what callers of the proxies built by EnrollApiGenerator receive in
 * place of the raw RetrofitError. The user-facing texts for network and data errors are read from
 * string resources, so those branches depend on AppContextUtil.getContext() returning a usable
 * context.
 */
package com.nd.hy.android.enroll.common;

import com.nd.hy.android.enroll.R;
import com.nd.hy.android.enroll.exception.InternalServerException;
import com.nd.hy.android.enroll.exception.NetErrorException;
import com.nd.hy.android.enroll.exception.SysException;
import com.nd.hy.android.enroll.exception.UnexpectedException;
import com.nd.hy.android.frame.data.exception.BizException;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.http.log.modle.ErrorEntry;
import com.nd.sdp.imapp.fix.Hack;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

/**
 * <p>Title:报名SDK 异常处理</p>
 */
public class RetrofitErrorHandler implements ErrorHandler {

    public RetrofitErrorHandler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Throwable handleError(RetrofitError cause) {
        Throwable charonException = null;
        switch (cause.getKind()) {
            case NETWORK: {
                charonException = new NetErrorException(AppContextUtil.getContext().getResources().getString(R.string
                        .e_enroll_net_error_tips), cause);
                break;
            }
            // For an HTTP status error the body is read as an ErrorEntry. A parsed entry becomes
            // an InternalServerException carrying the server's message and the entry itself. A
            // missing body, or a body that fails to convert, falls back to SysException with
            // Retrofit's own message.
            case HTTP: {
                try {
                    ErrorEntry bodyAs = (ErrorEntry) cause.getBodyAs(ErrorEntry.class);
                    if (null != bodyAs) {
                        charonException = new InternalServerException(bodyAs.getMessage(), bodyAs, cause);
                    } else {
                        charonException = new SysException(cause.getMessage());
                    }
                } catch (Exception e) {

                    charonException = new SysException(cause.getMessage());
                }
                break;
            }
            case UNEXPECTED: {
                charonException = new UnexpectedException(cause.getMessage());
                break;
            }
            // Any other kind tries the same ErrorEntry read. It yields a BizException with the
            // server message, or a SysException with the localized data-error text when there is
            // no entry.
            default: {
                ErrorEntry bodyAs = (ErrorEntry) cause.getBodyAs(ErrorEntry.class);
                if (null != bodyAs) {
                    charonException = new BizException(bodyAs.getMessage());
                } else {
                    charonException = new SysException(AppContextUtil.getContext().getResources().getString(R.string
                            .e_enroll_data_error_tips));
                }
                break;
            }
        }
        return charonException;
    }
}
