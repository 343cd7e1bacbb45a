/*
 * Forwards a received broadcast to a registered ILoginCallback as a login cancellation; the
 * intent's contents are ignored, and nothing happens until setCallback has supplied a callback.
 */
package com.nd.smartcan.accountclient.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.ILoginCallback;

/**
 * 登录取消广播接收器
 */
public final class LoginCancelReceiver extends BroadcastReceiver {
    /**
     * 登录取消回调
     */
    private ILoginCallback mCallback;

    public LoginCancelReceiver() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 接收登录取消广播
     *
     * @param context 上下文
     * @param intent 携带信息
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast that arrives before setCallback, or after setCallback was given null, is
        // dropped silently.
        if (null != mCallback) {
            mCallback.onLoginCancel();
        }
    }

    /**
     * 设置回调
     *
     * @param callback 登录取消回调
     */
    public void setCallback(ILoginCallback callback) {
        mCallback = callback;
    }
}
