/*
 * Serializable row of the chat file list that joins a file's record data with its transfer
 * direction, progress and state. Several accessors are second names for the same fields, so
 * setting through one name changes what the other returns.
 */
package com.nd.module_im.chatfilelist.model;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Serializable, so any field added must itself be serializable; the strings and the two enums
 * already are.
 */
public class ChatFileItem implements java.io.Serializable {
    private String recordId;
    private String name;
    private long uid;
    private long size;
    /**
     * Progress value kept apart from size; nothing in this class keeps it between 0 and size.
     */
    private long currentSize;
    private String dentryId;
    private String md5;
    private String path;
    private long createTime;
    private long updateTime;
    /**
     * Both enum fields start as null, not UNKOWN or TRANSMIT_UNSTART, until they are set.
     */
    private TransmitType transmitType;
    private TransmitFileState state;

    public ChatFileItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
    }

    public String getDentryId() {
        return dentryId;
    }

    public void setDentryId(String dentryId) {
        this.dentryId = dentryId;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public TransmitType getTransmitType() {
        return transmitType;
    }

    public void setTransmitType(TransmitType transmitType) {
        this.transmitType = transmitType;
    }

    public TransmitFileState getState() {
        return state;
    }

    public void setState(TransmitFileState state) {
        this.state = state;
    }

    /**
     * Reads the same field as getPath, so setLocalPath and setPath overwrite each other.
     */
    public String getLocalPath() {
        return path;
    }

    /**
     * The time shown for an item is its update time, not its create time.
     */
    public long getTime() {
        return updateTime;
    }

    /**
     * Owner and uploader both read the single uid field, so they can never differ.
     */
    public long getOwnerUid() {
        return uid;
    }

    public long getUploaderUid() {
        return uid;
    }

    public void setLocalPath(String localPath) {
        this.path = localPath;
    }

    /**
     * The file id is the content md5 of the file.
     */
    public String getFid() {
        return md5;
    }

    /**
     * getFileName and getFileSize are aliases of getName and getSize.
     */
    public String getFileName() {
        return name;
    }

    public long getFileSize() {
        return size;
    }
}
