/*
 * Holds one study unit of a user as read from JSON by Jackson, with each field bound to a
 * snake_case key through @JsonProperty and exposed by plain getters and setters. progress, status
 * and hadPeriod are primitives, so a key missing from the JSON leaves them at 0, not null. The
 * time fields stay raw strings and are not parsed here. The nested ListConverter lets DBFlow store
 * a whole List of these objects in one text column, handing both directions to ConvertUtils.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.elearning.mystudy.store.converter.ConvertUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.List;
import java.util.Map;

public class UserStudyUnitVo{
    {
        if (Boolean.FALSE) {
        System.out.println(Hack.class);
        }
    }

    @JsonProperty("id")
    private String id;

    @JsonProperty("user_id")
    private String userId;

    @JsonProperty("unit_id")
    private String unitId;

    @JsonProperty("unit_type")
    private String unitType;

    @JsonProperty("progress")
    private int progress;

    @JsonProperty("status")
    private int status;

    @JsonProperty("begin_time")
    private String beginTime;

    @JsonProperty("end_time")
    private String endTime;

    @JsonProperty("create_time")
    private String createTime;

    @JsonProperty("update_time")
    private String updateTime;

    /**
     * Holds whatever JSON object arrives under extra as a generic map, so its values have the
     * plain types Jackson picks for untyped content.
     */
    @JsonProperty("extra")
    private Map<String, Object> extra;

    /**
     * The wire key unit_info maps to a field with a different Java name, displayInfoVo.
     */
    @JsonProperty("unit_info")
    private DisplayInfoVo displayInfoVo;

    @JsonProperty("project_id")
    private String projectId;

    /**
     * A double, so fractional period values are kept.
     */
    @JsonProperty("had_period")
    private double hadPeriod;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getUnitType() {
        return unitType;
    }

    public int getProgress() {
        return progress;
    }

    public int getStatus() {
        return status;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public Map<String, Object> getExtra() {
        return extra;
    }

    public DisplayInfoVo getDisplayInfoVo() {
        return displayInfoVo;
    }

    public String getProjectId() {
        return projectId;
    }

    public double getHadPeriod() {
        return hadPeriod;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setUnitType(String unitType) {
        this.unitType = unitType;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setExtra(Map<String, Object> extra) {
        this.extra = extra;
    }

    public void setDisplayInfoVo(DisplayInfoVo displayInfoVo) {
        this.displayInfoVo = displayInfoVo;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setHadPeriod(double hadPeriod) {
        this.hadPeriod = hadPeriod;
    }

    /**
     * Converts between the list and its stored String form. getDBValue and getModelValue must stay
     * inverse, so that a list read back matches the one written.
     */
    public static class ListConverter extends TypeConverter<String, List<UserStudyUnitVo>> {
           {
        if (Boolean.FALSE) {
        System.out.println(Hack.class);
        }
    }


        @Override
        public String getDBValue(List<UserStudyUnitVo> model) {
            return ConvertUtils.getDBValue(model);
        }

        @Override
        public List<UserStudyUnitVo> getModelValue(String data) {
            // Passes the element class so ConvertUtils knows which type each list entry should
            // become.
            return ConvertUtils.getModelListValue(data, UserStudyUnitVo.class);
        }
    }
}
