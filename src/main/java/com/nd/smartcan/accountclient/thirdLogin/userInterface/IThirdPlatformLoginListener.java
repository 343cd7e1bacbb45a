/*
 * Each callback hands back the sign-in parameters; onSuccess and onCancel add the platform number,
 * onFail an error code and step.
 */
package com.nd.smartcan.accountclient.thirdLogin.userInterface;

/**
 * Outcome of a third-party authorization.
 */
public interface IThirdPlatformLoginListener {
    void onSuccess(IThirdPlatformLoginInfo loginInfo, int platform, IThirdLoginParam tpLoginParam);

    void onFail(int errorCode, int step, IThirdLoginParam tpLoginParam);

    void onCancel(int platform, IThirdLoginParam tpLoginParam);
}
