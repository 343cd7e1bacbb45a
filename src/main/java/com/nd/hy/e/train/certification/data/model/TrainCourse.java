/*
 * Represents one course inside a training class. It is loaded from JSON through Jackson
 * annotations and also stored as a DBFlow row through BaseModel, with TrainCourse_Adapter mapping
 * its fields to the TrainCourse table. Only ten fields reach the table: the adapter never writes
 * or reads experienceType, progress or isSelected, so those hold only what JSON or code set.
 * isRequire and isExperienceType turn the two integer codes into flags.
 */
package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * 我的班级课程
 */
public class TrainCourse extends BaseModel implements Serializable {

    /**
     * Primary key of the TrainCourse table, read from the JSON key id. The adapter's exists check
     * and its where clause treat two objects with the same value as the same row.
     */
    @JsonProperty(("id"))
    private String trainCourseId;
    /**
     * 培训班id
     */
    @JsonProperty("train_id")
    private String trainId;
    /**
     * 教学类id
     */
    @JsonProperty("course_id")
    private String courseId;
    /**
     * 必选修类型 0必修 1选修
     */
    @JsonProperty("course_type")
    private int courseType;

    @JsonProperty("title")
    private String title;

    /**
     * 封面
     */
    @JsonProperty("front_cover_object_id")
    private String frontCoverObjectId;
    /**
     * 封面地址
     */
    @JsonProperty("front_cover_url")
    private String frontCoverUrl;
    /**
     * 摘要
     */
    @JsonProperty("summary")
    private String summary;

    /**
     * 课程总学时
     */
    @JsonProperty("hour")
    private double hour;
    /**
     * 已完成课程总学时
     */
    @JsonProperty("finish_hour")
    private double finishHour;
    /**
     * Compared with 1 in isExperienceType. It is not persisted, so a course read back from the
     * database has 0 here.
     */
    @JsonProperty("experience_type")
    private int experienceType;
    /**
     * Held as an int. It is not persisted, so a course loaded from the database has progress 0
     * whatever the JSON said.
     */
    @JsonProperty("progress")
    private int progress;
    /**
     * Local selection flag with no JsonProperty and no table column, so every new or loaded course
     * starts unselected.
     */
    private boolean isSelected;

    public TrainCourse() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCourseId() {
        return courseId;
    }

    public int getCourseType() {
        return courseType;
    }

    public int getExperienceType() {
        return experienceType;
    }

    public double getFinishHour() {
        return finishHour;
    }

    public String getFrontCoverObjectId() {
        return frontCoverObjectId;
    }

    public String getFrontCoverUrl() {
        return frontCoverUrl;
    }

    public double getHour() {
        return hour;
    }

    public int getProgress() {
        return progress;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    public String getTrainCourseId() {
        return trainCourseId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public String getTrainId() {
        return trainId;
    }

    public void setTrainId(String trainId) {
        this.trainId = trainId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public void setExperienceType(int experienceType) {
        this.experienceType = experienceType;
    }

    public void setFinishHour(double finishHour) {
        this.finishHour = finishHour;
    }

    public void setFrontCoverObjectId(String frontCoverObjectId) {
        this.frontCoverObjectId = frontCoverObjectId;
    }

    public void setFrontCoverUrl(String frontCoverUrl) {
        this.frontCoverUrl = frontCoverUrl;
    }

    /**
     * True only for experienceType 1; 0, 2 or any other value gives false.
     */
    public boolean isExperienceType() {
        return experienceType == 1;
    }

    /**
     * Follows the field's rule that 0 means required: 1 for elective, or any other value, gives
     * false.
     */
    public boolean isRequire() {
        return courseType == 0;
    }

    public void setHour(double hour) {
        this.hour = hour;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTrainCourseId(String trainCourseId) {
        this.trainCourseId = trainCourseId;
    }
}
