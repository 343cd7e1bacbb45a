/*
 * A ConfSDKException that always carries the E_INIT_FAIL code.
 */
package com.nd.video.rxcenter.exception;

public class SdkInitFailException extends ConfSDKException {

    public SdkInitFailException() {
        super(E_INIT_FAIL);
    }
}
