/*
 * Carries an error's message text: the constructor stores it and getMessage returns it unchanged.
 */
package com.nd.sdp.ele.android.download.core;

import com.nd.sdp.imapp.fix.Hack;

public class ErrorType {

    String mMessage;
    public ErrorType(String message){
        this.mMessage = message;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getMessage() {
        return mMessage;
    }
}
