package com.nd.hy.android.sdp.qa.exception;

import com.nd.sdp.imapp.fix.Hack;

/** A value needed for formatting (a date) is missing. */
public class NullException extends Exception {

    public NullException() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
