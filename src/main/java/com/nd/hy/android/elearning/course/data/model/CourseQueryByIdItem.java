/*
 * Data holder for one course record bound from JSON. Jackson links each private field with its
 * getter and setter, and the @JsonProperty annotations map snake_case keys such as pic_id onto
 * camelCase fields. id, title and description carry no annotation, so they bind under their own
 * names. The mapped keys reuse column names from CourseInfo_Table, but nothing in this class links
 * the two.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class CourseQueryByIdItem {

    private String id;
    private String title;
    /**
     * Jackson joins this annotated field with getPicId and setPicId into one property named
     * pic_id, so the JSON key pic_id is read into picId and written back out as pic_id, not picId.
     */
    @JsonProperty("pic_id")
    private String picId;
    @JsonProperty("pic_url")
    private String picUrl;
    @JsonProperty("video_id")
    private String videoId;
    @JsonProperty("video_url")
    private String videoUrl;
    @JsonProperty("user_suit")
    private String userSuit;
    private String description;
    /**
     * Numeric fields are primitives, so a key missing from the JSON leaves them at 0, and a getter
     * cannot tell an absent value from a real zero.
     */
    @JsonProperty("course_status")
    private int courseStatus;
    @JsonProperty("total_time")
    private int totalTime;
    @JsonProperty("effective_time")
    private int effectiveTime;
    /**
     * The two period fields are floats, so fractional values such as 1.5 survive, while total_time
     * and effective_time above are ints.
     */
    @JsonProperty("total_period")
    private float totalPeriod;
    @JsonProperty("effective_period")
    private float effectivePeriod;
    @JsonProperty("progress_status")
    private int progressStatus;
    @JsonProperty("user_regist_status")
    private int userRegistStatus;

    /**
     * Jackson needs this no-argument constructor to create the object before it sets the fields.
     */
    public CourseQueryByIdItem() {
        if (Boolean.FALSE) System.out.println(Hack.class);
    }

    public int getCourseStatus() {
        return courseStatus;
    }

    public String getDescription() {
        return description;
    }

    public float getEffectivePeriod() {
        return effectivePeriod;
    }

    public int getEffectiveTime() {
        return effectiveTime;
    }

    public String getId() {
        return id;
    }

    public String getPicId() {
        return picId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getProgressStatus() {
        return progressStatus;
    }

    public String getTitle() {
        return title;
    }

    public float getTotalPeriod() {
        return totalPeriod;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public int getUserRegistStatus() {
        return userRegistStatus;
    }

    public String getUserSuit() {
        return userSuit;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setCourseStatus(int courseStatus) {
        this.courseStatus = courseStatus;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEffectivePeriod(float effectivePeriod) {
        this.effectivePeriod = effectivePeriod;
    }

    public void setEffectiveTime(int effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setProgressStatus(int progressStatus) {
        this.progressStatus = progressStatus;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalPeriod(float totalPeriod) {
        this.totalPeriod = totalPeriod;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public void setUserRegistStatus(int userRegistStatus) {
        this.userRegistStatus = userRegistStatus;
    }

    public void setUserSuit(String userSuit) {
        this.userSuit = userSuit;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

}
