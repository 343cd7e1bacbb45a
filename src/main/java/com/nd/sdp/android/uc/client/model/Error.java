/*
 * Pair of a UC error code and message, both set only in the constructor. Nothing checks either
 * value for null.
 */
package com.nd.sdp.android.uc.client.model;

import com.nd.sdp.imapp.fix.Hack;

/**
 * UC error body: code and message.
 */
public class Error {
    private String code;
    private String message;

    public Error(String code, String message) {
        this.code = code;
        this.message = message;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
