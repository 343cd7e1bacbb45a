/*
 * A ConfSDKException that always carries the E_LOGIN_FAIL code.
 */
package com.nd.video.rxcenter.exception;

public class SdkLoginFailException extends ConfSDKException {

    public SdkLoginFailException() {
        super(E_LOGIN_FAIL);
    }
}
