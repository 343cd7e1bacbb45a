/*
 * The database row form of a log entry. It has the same fields as CacheDataBean plus an integer
 * id. DbDataBean_Adapter, DbDataBean_Container and DbDataBean_Table map it to the DbDataBean
 * table, where id is the autoincrement primary key. Extending BaseModel ties it to the database
 * library's model operations.
 */
package com.nd.hy.androd.cache.log.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class DbDataBean extends BaseModel implements Serializable {
    /**
     * id stays 0 until the row is inserted, when the adapter's updateAutoIncrement writes the
     * generated key back. Both exists checks treat an id of 0 or less as a row not yet stored.
     */
    private int id;

    private String uid;

    private int logType;

    private String logContent;

    private String deviceStateMessage;

    private long logTime;

    public DbDataBean() {
    }

    public String getDeviceStateMessage() {
        return deviceStateMessage;
    }

    public int getId() {
        return id;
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

    public void setId(int id) {
        this.id = id;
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
