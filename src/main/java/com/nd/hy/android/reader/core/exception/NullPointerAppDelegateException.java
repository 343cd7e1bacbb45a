package com.nd.hy.android.reader.core.exception;

import com.nd.sdp.imapp.fix.Hack;

/**
 * No app delegate was given to the reader builder.
 */
public class NullPointerAppDelegateException extends RuntimeException {

    public NullPointerAppDelegateException() {
        super("No app delegate was given to the reader builder.");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
