/*
 * Gson holder for a server error body, filled through the @SerializedName keys; there are only
 * getters, and either value stays null when its key is missing from the JSON.
 */
package com.nd.hy.android.http.log.modle;

import com.google.gson.annotations.SerializedName;
import com.nd.sdp.imapp.fix.Hack;

/** The error body the servers send: {"code": ..., "message": ...}. */
public class ErrorEntry {
    @SerializedName("code")
    private String code;
    @SerializedName("message")
    private String message;

    public ErrorEntry() {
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
