/*
 * Relays a login-failure broadcast to the registered ILoginCallback, passing along the error code
 * that the sender put in the intent.
 */
package com.nd.smartcan.accountclient.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.ILoginCallback;

/**
 * 登录失败广播接收器
 */
public final class LoginFailReceiver extends BroadcastReceiver {
    /**
     * 登录失败回调
     */
    private ILoginCallback mCallback;

    public LoginFailReceiver() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 接收登录失败广播
     *
     * @param context 上下文
     * @param intent 携带信息
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // This is read before the null check; the value is null when the sender added no
        // "error_code" extra, and that null is passed on unchanged.
        String errorCode = intent.getStringExtra("error_code");

        if (null != mCallback) {
            mCallback.onLoginFail(errorCode);
        }
    }

    /**
     * 设置回调
     *
     * @param callback 登录失败回调
     */
    public void setCallback(ILoginCallback callback) {
        mCallback = callback;
    }
}
