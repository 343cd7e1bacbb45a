/*
 * doAuth may throw ErrorParamException and reports its outcome through the given listener;
 * authorizeCallBack takes the request code, result code and intent of an activity result.
 */
package com.nd.smartcan.accountclient.thirdLogin.userInterface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.smartcan.accountclient.thirdLogin.common.ErrorParamException;

/**
 * One platform's authorization flow, supplied by a third-party sign-in component.
 */
public interface IThirdPlatformAuthBase {
    void doAuth(Activity activity, IThirdPlatformLoginListener listener) throws ErrorParamException;

    void doLogoutSync(Context context, IThirdPlatformLoginInfo loginInfo);

    void authorizeCallBack(int requestCode, int resultCode, Intent data);

    void handleIntent(Activity activity, IThirdLoginParam tpLoginParam);
}
