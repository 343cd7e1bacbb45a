/*
 * Toast-level unchecked exception beside BizException under ShowToastException, so catch clauses
 * can tell the two apart; each constructor forwards its arguments unchanged.
 */
package com.nd.hy.android.ele.platform.data.exception;

import com.nd.sdp.imapp.fix.Hack;

public class SysException extends ShowToastException {

    public SysException() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SysException(String message) {
        super(message);
    }

    public SysException(String message, Throwable cause) {
        super(message, cause);
    }

    public SysException(Throwable cause) {
        super(cause);
    }
}
