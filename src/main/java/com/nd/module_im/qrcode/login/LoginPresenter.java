package com.nd.module_im.qrcode.login;

import com.nd.module_im.qrcode.ResultGetApps;

/**
 * Sign-in of another device by scanning its QR code: the scan is reported, the user confirms or
 * cancels, and the other device signs in with a copy of this device's token.
 */
public interface LoginPresenter {

    /**
     * Reports the scan of the code with that token and loads the app asking to sign in.
     */
    void login(String loginToken);

    /**
     * The user lets the other device sign in.
     */
    void confirm(String loginToken);

    /**
     * The user refuses the sign-in.
     */
    void cancel(String loginToken);

    void release();

    interface LoginView {
        void showLoading();

        void hideLoading();

        void showAppInfo(ResultGetApps appInfo);

        void showError(String errorInfo);

        void showToast(String toastMsg);

        void closePage();
    }
}
