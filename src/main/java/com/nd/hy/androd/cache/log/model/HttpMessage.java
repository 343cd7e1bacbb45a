/*
 * Serializable record of one logged HTTP exchange, with public fields set directly and a nested
 * ErrorMessage.
 */
package com.nd.hy.androd.cache.log.model;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/** One HTTP exchange as logged: request, response and any error the body carried. */
public class HttpMessage implements Serializable {
    public String url;
    public String method;
    public String requestHeader;
    public String requestBody;
    public String responseBody;
    /**
     * Timing, status and time are kept as strings, so no numeric parsing is done here.
     */
    public String responseTime;
    public String stateCode;
    public String time;
    public ErrorMessage errorMessage;

    public HttpMessage() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String toString() {
        // The nested ErrorMessage prints through its own toString, and request and response bodies
        // are printed in full, so the string can be long.
        return "HttpMessage{url=" + url + ", method=" + method + ", stateCode=" + stateCode + ", responseTime="
                + responseTime + ", time=" + time + ", requestHeader=" + requestHeader + ", requestBody=" + requestBody
                + ", responseBody=" + responseBody + ", errorMessage=" + errorMessage + "}";
    }
}
