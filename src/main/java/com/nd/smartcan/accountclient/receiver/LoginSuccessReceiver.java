/*
 * Turns a login-success broadcast into the logged-in user. It reads the user from the
 * CurrentUserDao, or from the intent when the DAO has none, installs it in UCManager and then
 * reports it to the registered ILoginCallback. Without a callback, or without a user from either
 * source, the broadcast has no effect.
 */
package com.nd.smartcan.accountclient.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.ILoginCallback;
import com.nd.smartcan.accountclient.dao.CurrentUserDao;
import com.nd.smartcan.accountclient.dao.CurrentUserDaoContentProviderImpl;

/**
 * 登录成功广播接收器
 */
public final class LoginSuccessReceiver extends BroadcastReceiver {
    /**
     * 登录成功回调
     */
    private ILoginCallback mCallback;

    /**
     * 登录信息Dao对象
     */
    private CurrentUserDao mCurrentUserDao;

    public LoginSuccessReceiver() {
        // The DAO is created once per receiver and reused for every broadcast.
        mCurrentUserDao = new CurrentUserDaoContentProviderImpl();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 登录成功广播接收
     *
     * @param context 上下文
     * @param intent 携带信息
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (null == mCallback) {
            return;
        }
        CurrentUser currentUser = mCurrentUserDao.get();
        if (null == currentUser) {
            currentUser = (CurrentUser) intent.getSerializableExtra("current_user");
        }

        if (null == currentUser) {
            return;
        }

        // UCManager gets the user before the callback runs, so code in onLoginSuccess that asks
        // UCManager for the current user sees this one.
        UCManager.getInstance().setCurrentUser(currentUser);
        UCManager.getInstance().initSecurityDelegate();
        mCallback.onLoginSuccess(currentUser);
    }

    /**
     * 设置回调
     *
     * @param callback 登录成功回调
     */
    public void setCallback(ILoginCallback callback) {
        mCallback = callback;
    }
}
