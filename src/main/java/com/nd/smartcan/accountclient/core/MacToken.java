/*
 * Holds the signed-in user's MAC token as a plain bean: access and refresh tokens, MAC key and
 * algorithm, an expiry and a server time, each with a getter and setter and no validation.
 */
package com.nd.smartcan.accountclient.core;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.Date;

/**
 * MAC token of the signed-in user.
 */
public final class MacToken implements Serializable {
    /**
     * Fixed so that Java-serialized tokens stay readable after compatible changes to the fields.
     */
    private static final long serialVersionUID = 1L;

    private String accessToken;
    private String refreshToken;
    private String macKey;
    private String macAlgorithm;
    /**
     * Both Date fields keep the caller's object by reference, so mutating a Date after passing it
     * also changes this token.
     */
    private Date expireAt;
    private Date currentTime;

    public MacToken() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getMacKey() {
        return macKey;
    }

    public void setMacKey(String macKey) {
        this.macKey = macKey;
    }

    public String getMacAlgorithm() {
        return macAlgorithm;
    }

    public void setMacAlgorithm(String macAlgorithm) {
        this.macAlgorithm = macAlgorithm;
    }

    public Date getExpireAt() {
        return expireAt;
    }

    public void setExpireAt(Date expireAt) {
        this.expireAt = expireAt;
    }

    /** Server time at sign-in or at the last calibration. */
    public Date getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(Date currentTime) {
        this.currentTime = currentTime;
    }
}
