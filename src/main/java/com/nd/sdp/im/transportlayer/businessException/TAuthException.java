/*
 * Checked exception that carries only a message, so callers must catch or declare it.
 */
package com.nd.sdp.im.transportlayer.businessException;

import com.nd.sdp.imapp.fix.Hack;

public class TAuthException extends Exception {

    public TAuthException(String message) {
        super(message);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
