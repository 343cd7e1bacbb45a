/*
 * Receives the results of ThirdLoginManager.login, always together with the caller's own parameter
 * object.
 */
package com.nd.uc.thirdLogin.userInterface;

/**
 * Outcome of a sign-in started through ThirdLoginManager.
 */
public interface IThirdPlatformLoginListener {
    void onSuccess(IThirdPlatformLoginInfo loginInfo, int platform, IThirdLoginParam loginParam);

    /**
     * ThirdLoginManager passes the authorization's errorCode as the first value and its step as
     * the second.
     */
    void onFail(int requestCode, int errorCode, IThirdLoginParam loginParam);

    void onCancel(int requestCode, IThirdLoginParam loginParam);
}
