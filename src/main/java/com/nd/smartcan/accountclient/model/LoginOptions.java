/*
 * Carries four int settings for a sign-in request: connection and read timeouts, a retry count and
 * a retry delay, each 0 until set.
 */
package com.nd.smartcan.accountclient.model;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Network options of a sign-in request; 0 keeps the client's default.
 */
public class LoginOptions {
    /**
     * The setters store any int without checks; units and accepted ranges are left to the code
     * that applies these values.
     */
    private int connectionTimeout;
    private int readTimeout;
    private int retryAttempts;
    private int retryDelays;

    public LoginOptions() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    public void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public int getRetryAttempts() {
        return retryAttempts;
    }

    public void setRetryAttempts(int retryAttempts) {
        this.retryAttempts = retryAttempts;
    }

    public int getRetryDelays() {
        return retryDelays;
    }

    public void setRetryDelays(int retryDelays) {
        this.retryDelays = retryDelays;
    }
}
