/*
 * Checked exception built only from a message, which it passes unchanged to Exception's
 * constructor.
 */
package com.nd.smartcan.frame.exception;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Base of the framework's checked exceptions.
 */
public class BaseException extends Exception {

    public BaseException(String message) {
        super(message);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
