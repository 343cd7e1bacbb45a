/*
 * Summary of a user's continued study read from JSON. It holds a display name, totals for study
 * days, study time, completed courses and received stars, a type string, and the courses under
 * course_vos as CourseVos entries. Fields are plain values with matching getters and setters;
 * nothing here computes or validates them.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

/**
 * 该类表示针对特定数据源进行读写的Java对象
 */
public class EleContinueStudyInfo extends BaseModel {

    private String userId;

    @JsonProperty(value = "display_name")
    private String displayName;
    /**
     * The totals are primitive ints, so a key missing from the JSON leaves 0 rather than null, and
     * a reader cannot tell a real zero from an absent value.
     */
    @JsonProperty(value = "total_study_day")
    private int totalStudyDay;
    @JsonProperty(value = "total_study_time")
    private int totalStudyTime;
    @JsonProperty(value = "total_complete_course")
    private int totalCompleteCourse;

    @JsonProperty(value = "type")
    private String type;

    @JsonProperty(value = "total_receive_star")
    private int totalReceiveStar;

    /**
     * The course_vos array is bound to item. It stays null when the key is absent, so callers must
     * check it before iterating.
     */
    @JsonProperty(value = "course_vos")
    private List<CourseVos> item;

    public EleContinueStudyInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getDisplayName() {
        return displayName;
    }

    public List<CourseVos> getItem() {
        return item;
    }

    public int getTotalCompleteCourse() {
        return totalCompleteCourse;
    }

    public int getTotalReceiveStar() {
        return totalReceiveStar;
    }

    public int getTotalStudyDay() {
        return totalStudyDay;
    }

    public int getTotalStudyTime() {
        return totalStudyTime;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setItem(List<CourseVos> item) {
        this.item = item;
    }

    public void setTotalCompleteCourse(int totalCompleteCourse) {
        this.totalCompleteCourse = totalCompleteCourse;
    }

    public void setTotalReceiveStar(int totalReceiveStar) {
        this.totalReceiveStar = totalReceiveStar;
    }

    public void setTotalStudyDay(int totalStudyDay) {
        this.totalStudyDay = totalStudyDay;
    }

    public void setTotalStudyTime(int totalStudyTime) {
        this.totalStudyTime = totalStudyTime;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
