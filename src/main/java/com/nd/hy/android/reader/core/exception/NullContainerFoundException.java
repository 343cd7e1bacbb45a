package com.nd.hy.android.reader.core.exception;

import com.nd.sdp.imapp.fix.Hack;

/**
 * No container id was given to the reader builder.
 */
public class NullContainerFoundException extends RuntimeException {

    public NullContainerFoundException() {
        super("No container id was given to the reader builder.");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
