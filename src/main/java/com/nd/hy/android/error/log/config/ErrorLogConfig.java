/*
 * Carries the settings that decide where and how error reports are sent: client id, upload URL,
 * upload strategy, a GPS switch and optional user identity. It is built either by ErrorLog.init
 * through a constructor or by JSON mapping through the no-argument constructor, with the first
 * three fields bound to JSON keys by Jackson annotations.
 */
package com.nd.hy.android.error.log.config;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ErrorLogConfig {
    /**
     * Milliseconds in one day (24 x 60 x 60 x 1000), compared with the time since the last
     * successful upload under the daily strategy.
     */
    public static final long DAY_TIME = 86400000;

    /**
     * Strategy codes checked by ErrorHandler; any other value makes handlerError store errors
     * without uploading them.
     */
    public static final int UPLOAD_REAL_TIME = 0;
    public static final int UPLOAD_EVERY_DAY = 1;

    @JsonProperty("clientId")
    private String clientId;
    @JsonProperty("uploadUrl")
    private String uploadUrl;
    @JsonProperty("uploadStrategy")
    private int uploadStrategy;

    private boolean gpsEnable;

    private String userId;
    private String userName;

    public ErrorLogConfig() {
    }

    public ErrorLogConfig(String clientId, String uploadUrl, int uploadStrategy, String userId, String userName) {
        this.clientId = clientId;
        this.uploadUrl = uploadUrl;
        this.uploadStrategy = uploadStrategy;
        this.userId = userId;
        this.userName = userName;
    }

    /**
     * Leaves userId and userName null and gpsEnable false.
     */
    public ErrorLogConfig(String clientId, String uploadUrl, int uploadStrategy) {
        this.clientId = clientId;
        this.uploadUrl = uploadUrl;
        this.uploadStrategy = uploadStrategy;
    }

    public String getClientId() {
        return clientId;
    }

    public int getUploadStrategy() {
        return uploadStrategy;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isGpsEnable() {
        return gpsEnable;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setGpsEnable(boolean gpsEnable) {
        this.gpsEnable = gpsEnable;
    }

    public void setUploadStrategy(int uploadStrategy) {
        this.uploadStrategy = uploadStrategy;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
