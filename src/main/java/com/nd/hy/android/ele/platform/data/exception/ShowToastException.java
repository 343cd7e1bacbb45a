/*
 * Root of the toast-level exceptions: BizException, SysException and NetErrorException extend it,
 * so one catch of this type covers all of them, and extending RuntimeException lets it leave
 * methods without a throws clause.
 */
package com.nd.hy.android.ele.platform.data.exception;

import com.nd.sdp.imapp.fix.Hack;

/**
 * @desc 该Exception需要Toast提醒用户
 */
public class ShowToastException extends RuntimeException {

    public ShowToastException() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ShowToastException(String message) {
        super(message);
    }

    public ShowToastException(String message, Throwable cause) {
        super(message, cause);
    }

    public ShowToastException(Throwable cause) {
        super(cause);
    }
}
