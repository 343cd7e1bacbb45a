/*
 * Exception type carrying fixed string codes for SDK init and login outcomes; the code is handed
 * to ConfException.
 */
package com.nd.video.rxcenter.exception;

import com.nd.android.syncdoc.sdk.utils.ConfException;

public class ConfSDKException extends ConfException {

    /**
     * 初始化sdk成功/失败
     */

    // 成功
    public static final String E_INIT_SUCCESS = "_sdk init success";
    // 失败
    public static final String E_INIT_FAIL = "_sdk init fail";

    /***
     * 登录 成功/失败 统一用此异常来标示
     */

    public static final String E_LOGIN_SUCCESS = "_sdk login success";
    public static final String E_LOGIN_FAIL = "_sdk login fail";

    /**
     * The code string is the only data stored.
     */
    public ConfSDKException(String errorCode) {
        super(errorCode);
    }
}
