/*
 * Describes one registration record as carried in JSON. Jackson maps snake_case keys such as
 * project_id and cover_url onto camel-case fields through @JsonProperty. The class is not a table
 * of its own: lists of it are written into a single TEXT column by the nested ListConverter, which
 * passes both directions to ConvertUtils. Start and end times are kept as strings, and
 * activeStatus carries no JSON annotation.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.elearning.mystudy.store.converter.ConvertUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance also needs DisplayInfoVo to be Serializable whenever that
 * field is not null.
 */
public class Registration implements Serializable {

    /**
     * 自定义类型
     */
    @JsonProperty("custom_type")
    private String        customType;
    /**
     * 描述信息
     */
    @JsonProperty("display_info_vo")
    private DisplayInfoVo displayInfoVo;
    /**
     * 报名（注册）记录 ID
     */
    @JsonProperty("id")
    private String        id;
    /**
     * 课程 ID
     */
    @JsonProperty("project_id")
    private String        projectId;
    /**
     * 状态
     */
    @JsonProperty("status")
    private int           status;
    /**
     * 排课 ID
     */
    @JsonProperty("unit_id")
    private String        unitId;
    /**
     * 用户 ID
     */
    @JsonProperty("user_id")
    private String        userId;
    /**
     * 对象类型
     */
    @JsonProperty("object_type")
    private String        objectType;

    /**
     * A double that stays 0.0 on a new instance when the JSON has no price.
     */
    @JsonProperty("price")
    private double        price;
    /**
     * 注释
     */
    @JsonProperty("comment")
    private String        comment;

    /**
     * Kept as the plain string from the cover_url key.
     */
    @JsonProperty("cover_url")
    private String        coverUrl;
    /**
     * 标题
     */
    @JsonProperty("title")
    private String        title;
    /**
     * 报名结束时间
     */
    @JsonProperty("end_time")
    private String        endTime;
    /**
     * 报名开始时间
     */
    @JsonProperty("start_time")
    private String        startTime;

    /**
     * A separate value from the annotated status field; neither one is derived from the other
     * here.
     */
    private int activeStatus;

    public Registration() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getActiveStatus() {
        return activeStatus;
    }

    public void setActiveStatus(int activeStatus) {
        this.activeStatus = activeStatus;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getCustomType() {
        return customType;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    public DisplayInfoVo getDisplayInfoVo() {
        return displayInfoVo;
    }

    public void setDisplayInfoVo(DisplayInfoVo displayInfoVo) {
        this.displayInfoVo = displayInfoVo;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * A DBFlow converter with String on the database side and a Registration list on the model
     * side. PagerResultRegistrations_Adapter uses it to read and write the items column.
     */
    public static class ListConverter extends TypeConverter<String, List<Registration>> {

        public ListConverter() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String getDBValue(List<Registration> model) {
            // The stored text is whatever ConvertUtils produces; the adapter calls this only for a
            // non-null list and binds NULL if the result is null.
            return ConvertUtils.getDBValue(model);
        }

        @Override
        public List<Registration> getModelValue(String data) {
            // Registration.class tells ConvertUtils which element type to build. The adapter calls
            // this only for a non-NULL column value.
            return ConvertUtils.getModelListValue(data, Registration.class);
        }
    }

}
