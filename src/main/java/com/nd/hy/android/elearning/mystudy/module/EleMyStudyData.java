/*
 * Study statistics for one user and project, read from JSON through the @JsonProperty keys and
 * extending DBFlow BaseModel; the accessors pass values through without conversion.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class EleMyStudyData extends BaseModel {

    @JsonProperty(value = "project_id")
    private String projectId;

    /**
     * rank is kept as a String, so any numeric ordering of ranks has to parse it first.
     */
    @JsonProperty(value = "rank")
    private String rank;

    /**
     * Boxed counters stay null when their key is absent, so callers need a null check before
     * unboxing to int.
     */
    @JsonProperty(value = "total_complete_course")
    private Integer totalCompleteCourse;

    @JsonProperty(value = "total_study_day")
    private Integer totalStudyDay;

    @JsonProperty(value = "total_study_time")
    private Integer totalStudyTime;

    /**
     * Not annotated, so no snake_case key fills it; it is set through setUserId to tie these
     * statistics to a user.
     */
    private String userId;

    public EleMyStudyData() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getProjectId() {
        return projectId;
    }

    public String getRank() {
        return rank;
    }

    public Integer getTotalCompleteCourse() {
        return totalCompleteCourse;
    }

    public Integer getTotalStudyDay() {
        return totalStudyDay;
    }

    public Integer getTotalStudyTime() {
        return totalStudyTime;
    }


    public String getUserId() {
        return userId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setTotalCompleteCourse(Integer totalCompleteCourse) {
        this.totalCompleteCourse = totalCompleteCourse;
    }

    public void setTotalStudyDay(Integer totalStudyDay) {
        this.totalStudyDay = totalStudyDay;
    }

    public void setTotalStudyTime(Integer totalStudyTime) {
        this.totalStudyTime = totalStudyTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
