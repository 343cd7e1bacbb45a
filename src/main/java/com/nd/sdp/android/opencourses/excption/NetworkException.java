package com.nd.sdp.android.opencourses.excption;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The open course server could not be reached.
 */
public class NetworkException extends RuntimeException {

    public NetworkException(String message) {
        super(message);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
