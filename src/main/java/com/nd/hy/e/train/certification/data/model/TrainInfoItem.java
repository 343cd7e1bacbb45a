/*
 * Holds the summary of one training project as read from JSON, with each @JsonProperty key mapped
 * to the field under it; the class extends DBFlow's BaseModel. Most accessors pass fields straight
 * through, but two compute their values. getCourseCount adds the optional and required counts, and
 * isExperienceType turns the experienceType code into a flag.
 */
package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class TrainInfoItem extends BaseModel implements Serializable {
    /**
     * The JSON "id" lands in trainId and is read through getTrainId. TrainInfoIntro keeps the same
     * key in a field named id.
     */
    @JsonProperty("id")
    private String trainId;

    @JsonProperty("project_id")
    private int projectId;

    @JsonProperty("title")
    private String title;

    @JsonProperty("description")
    private String description;

    @JsonProperty("cover_url")
    private String coverUrl;

    @JsonProperty("cover")
    private String cover;

    @JsonProperty("experience_type")
    private int experienceType;

    @JsonProperty("require_course_count")
    private int requireCourseCount;

    @JsonProperty("option_course_count")
    private int optionCourseCount;

    /**
     * Filled by Jackson from course_count and by setCourseCount, yet getCourseCount computes its
     * own value instead of returning this field.
     */
    @JsonProperty("course_count")
    private int courseCount;

    @JsonProperty("exam_count")
    private int examCount;

    @JsonProperty("user_count")
    private int userCount;

    @JsonProperty("require_hour")
    private double requireHour;

    @JsonProperty("option_hour")
    private double optionHour;

    @JsonProperty("course_hour")
    private double courseHour;

    public TrainInfoItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // Derived from the optional and required counts rather than the stored course_count
    public int getCourseCount() {
        // For example, 3 optional plus 2 required courses returns 5, even if course_count held 6.
        return getOptionCourseCount() + getRequireCourseCount();
    }

    public double getCourseHour() {
        return courseHour;
    }

    public String getCover() {
        return cover;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getDescription() {
        return description;
    }

    public int getExamCount() {
        return examCount;
    }

    public int getExperienceType() {
        return experienceType;
    }

    public boolean isExperienceType() {
        // Only the value 1 gives true. 0, which is the default when experience_type is absent, and
        // every other code give false.
        return experienceType == 1;
    }

    public int getOptionCourseCount() {
        return optionCourseCount;
    }

    public double getOptionHour() {
        return optionHour;
    }

    public int getProjectId() {
        return projectId;
    }

    public int getRequireCourseCount() {
        return requireCourseCount;
    }

    public double getRequireHour() {
        return requireHour;
    }

    public String getTitle() {
        return title;
    }

    public String getTrainId() {
        return trainId;
    }

    public int getUserCount() {
        return userCount;
    }

    /**
     * Writes courseCount, which getCourseCount does not read, so calling this leaves
     * getCourseCount's result unchanged.
     */
    public void setCourseCount(int courseCount) {
        this.courseCount = courseCount;
    }

    public void setCourseHour(double courseHour) {
        this.courseHour = courseHour;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExamCount(int examCount) {
        this.examCount = examCount;
    }

    public void setExperienceType(int experienceType) {
        this.experienceType = experienceType;
    }

    public void setOptionCourseCount(int optionCourseCount) {
        this.optionCourseCount = optionCourseCount;
    }

    public void setOptionHour(double optionHour) {
        this.optionHour = optionHour;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public void setRequireCourseCount(int requireCourseCount) {
        this.requireCourseCount = requireCourseCount;
    }

    public void setRequireHour(double requireHour) {
        this.requireHour = requireHour;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTrainId(String trainId) {
        this.trainId = trainId;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }
}
