package com.nd.sdf.activity.service.lbs;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Thrown when the current location or its administrative areas cannot be had.
 */
public class ActLBSException extends Exception {

    public ActLBSException() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
