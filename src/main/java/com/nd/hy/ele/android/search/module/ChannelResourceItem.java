/*
 * Jackson-mapped record for one resource inside a channel page, holding cover data, descriptive
 * text, timing strings, an enabled flag, identifiers, a user count and a free-form extra value;
 * every getter and setter passes its field through with no conversion.
 */
package com.nd.hy.ele.android.search.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class ChannelResourceItem {
    @JsonProperty(value = "cover")
    protected String cover;
    /**
     * Bound to cover_url and kept apart from cover, so the two keys can carry different values;
     * the field and its accessors keep the converUrl spelling.
     */
    @JsonProperty(value = "cover_url")
    private String converUrl;

    @JsonProperty(value = "create_time")
    private String createTime;
    @JsonProperty(value = "description")
    private String description;
    /**
     * Primitive boolean, so an item without an enabled key reads as false.
     */
    @JsonProperty(value = "enabled")
    private boolean enabled;
    /**
     * The time fields stay as the raw strings from the JSON; nothing here parses or compares them.
     */
    @JsonProperty(value = "enabled_time")
    private String enabledTime;
    @JsonProperty(value = "end_time")
    private String endTime;
    @JsonProperty(value = "external_id")
    private String externalId;
    /**
     * Declared as Object, so Jackson's untyped binding fills it with whatever shape the JSON has:
     * a map for an object, a list for an array or a plain scalar.
     */
    @JsonProperty(value = "extra")
    private Object extra;
    /**
     * Read from unit_id rather than id, so getId and setId deal in the unit identifier.
     */
    @JsonProperty(value = "unit_id")
    private String id;
    /**
     * Held as a long, so project ids beyond the int range still fit; a missing key reads as 0.
     */
    @JsonProperty(value = "project_id")
    private long projectId;
    @JsonProperty(value = "resource_id")
    private String resourceId;
    @JsonProperty(value = "start_time")
    private String startTime;
    @JsonProperty(value = "title")
    private String title;
    @JsonProperty(value = "type")
    private String type;
    /**
     * Primitive int, so a missing user_count reads as 0 and cannot be told apart from a real zero.
     */
    @JsonProperty(value = "user_count")
    private int userCount;

    public ChannelResourceItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getConverUrl() {
        return converUrl;
    }

    public String getCover() {
        return cover;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDescription() {
        return description;
    }

    public String getEnabledTime() {
        return enabledTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getExternalId() {
        return externalId;
    }

    public Object getExtra() {
        return extra;
    }

    public String getId() {
        return id;
    }

    public long getProjectId() {
        return projectId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public int getUserCount() {
        return userCount;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setConverUrl(String converUrl) {
        this.converUrl = converUrl;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setEnabledTime(String enabledTime) {
        this.enabledTime = enabledTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }
}
