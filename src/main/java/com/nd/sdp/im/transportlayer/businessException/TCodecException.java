/*
 * Checked exception with only a message; it must be caught or declared by callers.
 */
package com.nd.sdp.im.transportlayer.businessException;

import com.nd.sdp.imapp.fix.Hack;

public class TCodecException extends Exception {

    public TCodecException(String message) {
        super(message);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
