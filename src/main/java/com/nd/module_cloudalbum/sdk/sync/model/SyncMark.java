/*
 * Holds one sync record as mapped from JSON: an object's id and sync type, its parent's id and
 * type, the version it was last synced at, and its sync state. Unknown JSON keys are ignored when
 * reading, and each field is read and written only through its plain getter and setter.
 */
package com.nd.module_cloudalbum.sdk.sync.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 同步标记: the version an object was last synced at.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SyncMark {

    @JsonProperty("id")
    private String id;
    /**
     * JSON key sync_type; the same SyncType enum also types parent_type below.
     */
    @JsonProperty("sync_type")
    private SyncType syncType;
    @JsonProperty("parent_id")
    private String parentId;
    @JsonProperty("parent_type")
    private SyncType parentType;
    /**
     * Held as text; nothing here parses or orders it.
     */
    @JsonProperty("ver")
    private String ver;
    @JsonProperty("sync_state")
    private SyncState syncState;

    public SyncMark() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public SyncType getSyncType() {
        return syncType;
    }

    public void setSyncType(SyncType syncType) {
        this.syncType = syncType;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public SyncType getParentType() {
        return parentType;
    }

    public void setParentType(SyncType parentType) {
        this.parentType = parentType;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public SyncState getSyncState() {
        return syncState;
    }

    public void setSyncState(SyncState syncState) {
        this.syncState = syncState;
    }

}
