/*
 * BizException subtype with no extra state whose constructors forward message and cause to the
 * parent, so a handler can single it out or catch it together with any other BizException.
 */
package com.nd.hy.android.elearning.mystudy.request.exception;

import com.nd.sdp.imapp.fix.Hack;

public class EmptyDataException extends BizException {


    public EmptyDataException() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public EmptyDataException(String detailMessage) {
        super(detailMessage);
    }

    public EmptyDataException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public EmptyDataException(Throwable throwable) {
        super(throwable);
    }
}
