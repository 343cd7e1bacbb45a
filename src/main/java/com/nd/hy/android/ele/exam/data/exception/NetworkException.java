/*
 * Network-failure subtype of EleExamException, so it is unchecked and can be caught alone or as
 * the general exam error; constructors only forward arguments.
 */
package com.nd.hy.android.ele.exam.data.exception;

import com.nd.sdp.imapp.fix.Hack;

public class NetworkException extends EleExamException {

    public NetworkException() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NetworkException(String message) {
        super(message);
    }

    public NetworkException(String message, Throwable cause) {
        super(message, cause);
    }

    public NetworkException(Throwable cause) {
        super(cause);
    }
}
