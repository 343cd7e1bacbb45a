/*
 * Checked exception that carries only a message string and adds no fields or behaviour of its own.
 */
package com.nd.conference.presenter.exceptions;

import com.nd.sdp.imapp.fix.Hack;

public class InvalidTypeException extends Exception {

    private static final long serialVersionUID = -7163999388515439026L;

    public InvalidTypeException(String message) {
        super(message);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
