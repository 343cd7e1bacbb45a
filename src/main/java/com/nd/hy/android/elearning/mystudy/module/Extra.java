/*
 * Holds a set of values read from JSON by Jackson, with each field bound to a snake_case key
 * through its JsonProperty annotation and given a plain getter and setter.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class Extra {
    public Extra() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * All numeric fields are primitives, so a key missing from the JSON leaves 0 or 0.0, which
     * cannot be told apart from an explicit zero.
     */
    @JsonProperty(value = "course_count")
    private int courseCount;

    /**
     * nodeId is one of only two reference fields and stays null when its key is absent.
     */
    @JsonProperty(value = "node_id")
    private String nodeId;

    @JsonProperty(value = "pass_score")
    private double passScore;

    @JsonProperty(value = "start_season")
    private int startSeason;

    /**
     * startYear is kept as a String, unlike the int startSeason, so no numeric check is applied to
     * it when it is parsed.
     */
    @JsonProperty(value = "start_year")
    private String startYear;

    @JsonProperty(value = "status")
    private int status;

    @JsonProperty(value = "total_course_score")
    private double totalCourseScore;

    @JsonProperty(value = "user_count")
    private int userCount;

    public int getCourseCount() {
        return courseCount;
    }

    public String getNodeId() {
        return nodeId;
    }

    public double getPassScore() {
        return passScore;
    }

    public int getStartSeason() {
        return startSeason;
    }

    public String getStartYear() {
        return startYear;
    }

    public int getStatus() {
        return status;
    }

    public double getTotalCourseScore() {
        return totalCourseScore;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setCourseCount(int courseCount) {
        this.courseCount = courseCount;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public void setPassScore(double passScore) {
        this.passScore = passScore;
    }

    public void setStartSeason(int startSeason) {
        this.startSeason = startSeason;
    }

    public void setStartYear(String startYear) {
        this.startYear = startYear;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotalCourseScore(double totalCourseScore) {
        this.totalCourseScore = totalCourseScore;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }
}
