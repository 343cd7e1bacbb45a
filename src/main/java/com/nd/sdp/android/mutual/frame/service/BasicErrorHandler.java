/*
 * Turns a Retrofit failure into a BizException with a message for the user, and picks the network
 * text only when the error kind is NETWORK.
 */
package com.nd.sdp.android.mutual.frame.service;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

public class BasicErrorHandler implements ErrorHandler {
    @Override
    public Throwable handleError(RetrofitError error) {
        switch (error.getKind()) {
            case NETWORK:
                return new BizException("网络连接错误，请重试");
            default:
                return new BizException("请求失败，请重试");
        }
    }
}
