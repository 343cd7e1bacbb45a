/*
 * A callback for a request's outcome: success delivers the result, and failure delivers an
 * ErrorType carrying a message and a Bundle of extra data.
 */
package com.nd.hy.android.hermes.frame.action;

import android.os.Bundle;


public interface RequestCallback<Result> {

    void onSuccess(Result result);

    void onFail(ErrorType errorType);

    interface ErrorType {

        String getMessage();

        Bundle getData();
    }

    enum ErrorTypeEnum implements ErrorType {
        CONNECTION("网络连接失败"), DATA_ERROR("数据错误"), CUSTOM("请求失败");

        private final String mMessage;

        ErrorTypeEnum(String message) {
            mMessage = message;
        }

        @Override
        public String getMessage() {
            return mMessage;
        }

        @Override
        public Bundle getData() {
            // Each call returns a new empty Bundle, so anything put into it is not kept for the
            // next call.
            return new Bundle();
        }
    }
}
