/*
 * A serializable record of one cached log entry: user id, numeric log type, JSON content, JSON
 * device state and a time. It has plain accessors and does no validation. CacheManager fills every
 * field before serializing the record to JSON.
 */
package com.nd.hy.androd.cache.log.model;

import java.io.Serializable;

public class CacheDataBean implements Serializable {

    private String uid;
    private int logType;
    private String logContent;
    private String deviceStateMessage;
    /**
     * When CacheManager sets this field, it holds System.currentTimeMillis(), in epoch
     * milliseconds.
     */
    private long logTime;

    public CacheDataBean() {
    }

    public String getDeviceStateMessage() {
        return deviceStateMessage;
    }

    public String getLogContent() {
        return logContent;
    }

    public long getLogTime() {
        return logTime;
    }

    public int getLogType() {
        return logType;
    }

    public String getUid() {
        return uid;
    }

    public void setDeviceStateMessage(String deviceStateMessage) {
        this.deviceStateMessage = deviceStateMessage;
    }

    public void setLogContent(String logContent) {
        this.logContent = logContent;
    }

    public void setLogTime(long logTime) {
        this.logTime = logTime;
    }

    public void setLogType(int logType) {
        this.logType = logType;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
