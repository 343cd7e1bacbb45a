package com.nd.sdp.star.starmodule.dao;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Passes results on to another callback; failures go through parseException first.
 */
public class StarCallBackWrapper<T> extends StarCallBack<T> {
    private StarCallBack<T> mCallBack;

    public StarCallBackWrapper(StarCallBack<T> callBack) {
        mCallBack = callBack;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Exception parseException(Exception exception) {
        return exception;
    }

    @Override
    public void onFail(Exception ex) {
        if (mCallBack != null) {
            mCallBack.onFail(parseException(ex));
        }
    }

    @Override
    public void onSuccess(T result) {
        if (mCallBack != null) {
            mCallBack.onSuccess(result);
        }
    }
}
