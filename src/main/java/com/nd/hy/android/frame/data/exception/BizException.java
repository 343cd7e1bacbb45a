package com.nd.hy.android.frame.data.exception;

import com.nd.sdp.imapp.fix.Hack;

/** A business error the server reported, with its message. */
public class BizException extends RuntimeException {

    public BizException(String message) {
        super(message);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
