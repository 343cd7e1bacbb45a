/*
 * Subtype of BizException for empty results, so a catch of BizException or ShowToastException also
 * takes it; the constructors pass message and cause straight through.
 */
package com.nd.hy.android.ele.platform.data.exception;

import com.nd.sdp.imapp.fix.Hack;

public class EmptyDataException extends BizException {

    public EmptyDataException() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public EmptyDataException(String message) {
        super(message);
    }

    public EmptyDataException(String message, Throwable cause) {
        super(message, cause);
    }

    public EmptyDataException(Throwable cause) {
        super(cause);
    }
}
