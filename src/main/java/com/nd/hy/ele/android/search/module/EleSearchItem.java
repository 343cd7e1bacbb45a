/*
 * Jackson-mapped entry in a search result page, carrying times, counts, cover data, text,
 * identifiers, a status and a study hour value. Accessors pass values through unchanged, and most
 * numeric fields are boxed so a key missing from the JSON can be told apart from zero.
 */
package com.nd.hy.ele.android.search.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * No defaults are applied on read, so for an untouched bean getExamStatus is the only boxed getter
 * that returns a non-null value.
 */
public class EleSearchItem {

    @JsonProperty(value = "begin_time")
    private String beginTime;
    /**
     * Boxed Integer counts stay null when their key is absent, so callers that unbox them in
     * arithmetic or pass them as int must check for null first.
     */
    @JsonProperty(value = "course_count")
    private Integer courseCount;
    @JsonProperty(value = "cover")
    private String cover;
    @JsonProperty(value = "cover_url")
    private String coverUrl;
    /**
     * The same custom_type key also appears on EleSearchResult, one level up; the two values are
     * read separately.
     */
    @JsonProperty(value = "custom_type")
    private String customType;
    @JsonProperty(value = "description")
    private String description;
    @JsonProperty(value = "effective_resource_count")
    private Integer effectiveResourceCount;
    @JsonProperty(value = "end_time")
    private String endTime;
    @JsonProperty(value = "exam_count")
    private Integer examCount;
    @JsonProperty(value = "id")
    private String id;
    @JsonProperty(value = "name")
    private String name;
    /**
     * These ids are Integer here, unlike the long project id in ChannelResourceItem, so Jackson
     * rejects a value beyond the int range for these keys instead of binding it.
     */
    @JsonProperty(value = "org_id")
    private Integer orgId;
    @JsonProperty(value = "project_id")
    private Integer projectId;
    @JsonProperty(value = "status")
    private Integer status;
    /**
     * The one primitive numeric field: a missing study_hour reads as 0.0, and it can hold
     * fractional values such as 1.5.
     */
    @JsonProperty(value = "study_hour")
    private double studyHour;
    @JsonProperty(value = "user_count")
    private Integer userCount;

    /**
     * Starts at 0 so an absent exam_status still reads 0, but an explicit JSON null or
     * setExamStatus(null) replaces it with null.
     */
    @JsonProperty(value = "exam_status")
    private Integer examStatus = 0; //default is 0

    public EleSearchItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getBeginTime() {
        return beginTime;
    }

    public Integer getCourseCount() {
        return courseCount;
    }

    public String getCover() {
        return cover;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getCustomType() {
        return customType;
    }

    public String getDescription() {
        return description;
    }

    public Integer getEffectiveResourceCount() {
        return effectiveResourceCount;
    }

    public String getEndTime() {
        return endTime;
    }

    public Integer getExamCount() {
        return examCount;
    }

    public Integer getExamStatus() {
        return examStatus;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getOrgId() {
        return orgId;
    }

    public Integer getProjectId() {
        return projectId;
    }

    public Integer getStatus() {
        return status;
    }

    public double getStudyHour() {
        return studyHour;
    }

    public Integer getUserCount() {
        return userCount;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setCourseCount(Integer courseCount) {
        this.courseCount = courseCount;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEffectiveResourceCount(Integer effectiveResourceCount) {
        this.effectiveResourceCount = effectiveResourceCount;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setExamCount(Integer examCount) {
        this.examCount = examCount;
    }

    public void setExamStatus(Integer examStatus) {
        this.examStatus = examStatus;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrgId(Integer orgId) {
        this.orgId = orgId;
    }

    public void setProjectId(Integer projectId) {
        this.projectId = projectId;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setStudyHour(double studyHour) {
        this.studyHour = studyHour;
    }

    public void setUserCount(Integer userCount) {
        this.userCount = userCount;
    }

}
