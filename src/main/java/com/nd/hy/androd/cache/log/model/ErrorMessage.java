/*
 * Serializable error record holding a code, a message and stack text, with public fields set
 * directly and printed by toString.
 */
package com.nd.hy.androd.cache.log.model;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class ErrorMessage implements Serializable {
    public String code;
    public String message;
    public String strackMessage;

    public ErrorMessage() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String toString() {
        // Null fields print as the word "null".
        return "ErrorMessage{code=" + code + ", message=" + message + ", strackMessage=" + strackMessage + "}";
    }
}
