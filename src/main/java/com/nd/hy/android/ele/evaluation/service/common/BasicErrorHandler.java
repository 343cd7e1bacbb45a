/*
 * Turns every Retrofit failure into a BizException, so callers of the API see one exception type
 * carrying a message fit for display.
 */
package com.nd.hy.android.ele.evaluation.service.common;

import com.nd.hy.android.ele.evaluation.R;
import com.nd.hy.android.ele.evaluation.service.exception.BizException;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.imapp.fix.Hack;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

public class BasicErrorHandler implements ErrorHandler {
    public BasicErrorHandler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Throwable handleError(RetrofitError cause) {
        BizException exception;
        // Network and conversion failures get a localized hint and keep their Kind for callers to
        // branch on; any other kind, such as an HTTP status error, keeps Retrofit's own message
        // and leaves the Kind null.
        switch (cause.getKind()){
            case NETWORK:
                exception = new BizException(RetrofitError.Kind.NETWORK, AppContextUtil.getString(R.string.ele_evaluation_net_err_hint));
                break;
            case CONVERSION:
                exception = new BizException(RetrofitError.Kind.CONVERSION, AppContextUtil.getString(R.string.ele_evaluation_data_parse_err_hint));
                break;
            default:
                exception = new BizException(cause.getMessage());
                break;
        }
        return exception;
    }
}
