/*
 * Holds the settings of one recommendation block as decoded from JSON: what it targets (custom id,
 * id type and recommend type), how content is ordered, its position and status, plus audit fields.
 * It is the recommend_config part of RecommendInfo and has only plain accessors.
 */
package com.nd.sdp.android.recom.sdk.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class RecommendConfig implements Serializable {

    @JsonProperty("create_time")
    private String createTime;
    /**
     * Audit user ids are keyed create_user_id and update_user_id here, while BannerInfo reads
     * create_user and update_user.
     */
    @JsonProperty("create_user_id")
    private long createUserId;
    //推荐目标id
    @JsonProperty("custom_id")
    private String customId;
    //推荐目标id类型    Select（精选课程id类型）
    @JsonProperty("custom_id_type")
    private String customIdType;
    //推荐排序类型
    @JsonProperty("custom_order_by")
    private long customOrderBy;
    //推荐类型    Select（精选课程）
    @JsonProperty("custom_type")
    private String customType;
    /**
     * String id of this config record itself.
     */
    @JsonProperty("id")
    private String id;
    /**
     * Project id is a long here but a String in RecommendInfo, so comparing the two needs a
     * conversion.
     */
    @JsonProperty("project_id")
    private long projectId;
    //排序位置
    @JsonProperty("sort_number")
    private long sortNumber;
    //备用
    @JsonProperty("status")
    private long status;
    //标题
    @JsonProperty("title")
    private String title;
    /**
     * Update time stays the raw JSON string, like createTime.
     */
    @JsonProperty("update_time")
    private String updateTime;
    @JsonProperty("update_user_id")
    private long updateUserId;

    public String getCreateTime() {
        return createTime;
    }

    public long getCreateUserId() {
        return createUserId;
    }

    public String getCustomId() {
        return customId;
    }

    public String getCustomIdType() {
        return customIdType;
    }

    /**
     * Order-by is a bare number; no mapping from it to a sort rule exists in this class.
     */
    public long getCustomOrderBy() {
        return customOrderBy;
    }

    public String getCustomType() {
        return customType;
    }

    public String getId() {
        return id;
    }

    public long getProjectId() {
        return projectId;
    }

    public long getSortNumber() {
        return sortNumber;
    }

    /**
     * Status is returned as sent; nothing here filters on it.
     */
    public long getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public long getUpdateUserId() {
        return updateUserId;
    }

    /**
     * Setters overwrite without validation; any value, including null, is accepted.
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUserId(long createUserId) {
        this.createUserId = createUserId;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public void setCustomIdType(String customIdType) {
        this.customIdType = customIdType;
    }

    public void setCustomOrderBy(long customOrderBy) {
        this.customOrderBy = customOrderBy;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public void setSortNumber(long sortNumber) {
        this.sortNumber = sortNumber;
    }

    public void setStatus(long status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUserId(long updateUserId) {
        this.updateUserId = updateUserId;
    }
}
