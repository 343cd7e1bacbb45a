/*
 * Turns each Retrofit failure into a BizException whose message depends only on the error kind:
 * network failures get a connection-error message, and every other kind gets a generic
 * request-failed one.
 */
package com.nd.sdp.android.recom.sdk.data.api;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

public class BasicErrorHandler implements ErrorHandler {

    @Override
    public Throwable handleError(RetrofitError retrofitError) {

        BizException biz;

        switch (retrofitError.getKind())
        {
            case NETWORK:
                biz = new BizException("网络连接错误，请重试");
                break;
            default:
                biz = new BizException("请求失败，请重试");
        }
        return biz;
    }
}
