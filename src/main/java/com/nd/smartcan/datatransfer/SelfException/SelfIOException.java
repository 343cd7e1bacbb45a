/*
 * IOException that also carries an HTTP response code and an extra message, both set after
 * construction through setters.
 */
package com.nd.smartcan.datatransfer.SelfException;

import android.annotation.TargetApi;
import android.os.Build;

import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;

public class SelfIOException extends IOException {

    /**
     * Stays -1 unless setResponseCode is called, so -1 means no code was recorded.
     */
    protected int responseCode = -1;
    protected String extendMessage;

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public SelfIOException(String message, Throwable cause) {
        super(message, cause);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getExtendMessage() {
        return extendMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setExtendMessage(String extendMessage) {
        this.extendMessage = extendMessage;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }
}
