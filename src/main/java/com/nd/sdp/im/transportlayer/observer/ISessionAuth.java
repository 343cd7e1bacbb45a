/*
 * Holds a session's credentials and client info for authentication. updateSession and
 * updateClientInfo set them, generateSignature derives the signature, and the getters, isValid,
 * isEnabled and reset expose and clear that state.
 */
package com.nd.sdp.im.transportlayer.observer;

public interface ISessionAuth {
    long getUserId();

    void updateSession(long uid, String accessKey, long localBaseTime, long serverBaseTime, String secretKey);

    void updateClientInfo(String protocolVersion, String platform, String networkType);

    void setEnabled(boolean enable);

    String getAccessKey();

    String getSignature();

    String getTimestampNonce();

    String getPlatform();

    String getNetworkType();

    String getProtocolVersion();

    boolean isEnabled();

    void generateSignature();

    void reset();

    boolean isValid();
}
