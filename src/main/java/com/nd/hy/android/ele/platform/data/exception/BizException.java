/*
 * Unchecked exception for business-rule failures under ShowToastException, narrowed further by
 * EmptyDataException; its four constructors only forward message and cause to the parent.
 */
package com.nd.hy.android.ele.platform.data.exception;

import com.nd.sdp.imapp.fix.Hack;

/**
 * @desc 该Exception需要Toast提醒用户
 */
public class BizException extends ShowToastException {

    public BizException() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BizException(String message) {
        super(message);
    }

    public BizException(String message, Throwable cause) {
        super(message, cause);
    }

    public BizException(Throwable cause) {
        super(cause);
    }
}
