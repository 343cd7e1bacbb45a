/*
 * Holds one user's learning progress on a training target, filled from JSON by Jackson through the
 * @JsonProperty key names. It extends DBFlow's BaseModel and is Serializable. Hour fields are
 * doubles grouped as required, optional and course totals with their finished counterparts;
 * progress, study time and statuses are ints. The code only stores and returns values: no method
 * computes progress or derives one hour value from another.
 */
package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class TrainProgress extends BaseModel implements Serializable {
    /**
     * Status codes: -1 means no sign-up record, 0 awaiting review, 1 refused and 2 passed. The
     * class never compares any field with them, so callers choose the field they apply to.
     */
    public static final int WAITING = 0;//待审核
    public static final int REFUSED = 1;//拒绝
    public static final int NOT_SIGN_UP = -1;//没有报名信息
    public static final int PASSED = 2;//通过

    /**
     * Each snake_case JSON key maps onto a camelCase field. A key missing from the JSON leaves the
     * field at its Java default of 0, 0.0 or null.
     */
    @JsonProperty("target_type")
    private int targetType;

    @JsonProperty("target_id")
    private String targetId;

    /**
     * Plain string id, separate from targetId and targetType; the class keeps no rule linking
     * them.
     */
    @JsonProperty("train_id")
    private String trainId;

    /**
     * 课程-必修已完成学时
     */
    @JsonProperty("finish_require_hour")
    private double finishRequireHour;

    /**
     * 课程-选修已完成课时
     */
    @JsonProperty("finish_option_hour")
    private double finishOptionHour;

    /**
     * 课程-必修学时
     */
    @JsonProperty("require_hour")
    private double requireHour;

    /**
     * 课程-选修学时
     */
    @JsonProperty("option_hour")
    private double optionHour;

    /**
     * 课程-总总须修学时
     */
    @JsonProperty("course_hour")
    private double courseHour;

    /**
     * 学习进度
     */
    @JsonProperty("progress")
    private int progress;

    /**
     * 最后学习日期
     */
    @JsonProperty("last_study_date")
    private String lastStudyDate;

    /**
     * 累计学习时间
     */
    @JsonProperty("study_time")
    private int studyTime;

    /**
     * 必修总修学时
     */
    @JsonProperty("demand_require_hour")
    private double demandRequireHour;

    /**
     * 选修总修学时
     */
    @JsonProperty("demand_option_hour")
    private double demandOptionHour;

    /**
     * 学程总学时
     */
    @JsonProperty("demand_course_hour")
    private double demandCourseHour;

    /**
     * 学程已完成学时
     */
    @JsonProperty("finish_demand_course_hour")
    private double finishDemandCourseHour;

    /**
     * 上次学习课程id
     */
    @JsonProperty("last_study_course_id")
    private String lastStudyCourseId;

    /**
     * 上次学习课程名称
     */
    @JsonProperty("last_study_course_name")
    private String lastStudyCourseName;

    /**
     * 报名状态
     */
    @JsonProperty("regist_status")
    private int registStatus;

    /**
     * 开始学习时间
     */
    @JsonProperty("begin_study_date")
    private String beginStudyDate;

    /**
     * 班级学习进度
     */
    @JsonProperty("user_train_study_status")
    private int userTrainStudyStatus;

    /**
     * A public no-argument constructor that Jackson can use to create instances. The guarded print
     * never runs, so the constructor sets no fields.
     */
    public TrainProgress() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Getters return fields exactly as stored, with no conversion or null check: unset strings
     * come back null and unset numbers 0.
     */
    public String getBeginStudyDate() {
        return beginStudyDate;
    }

    /**
     * No relation such as courseHour = requireHour + optionHour is kept; each value is returned as
     * received.
     */
    public double getCourseHour() {
        return courseHour;
    }

    public double getDemandCourseHour() {
        return demandCourseHour;
    }

    public double getDemandOptionHour() {
        return demandOptionHour;
    }

    public double getDemandRequireHour() {
        return demandRequireHour;
    }

    public double getFinishDemandCourseHour() {
        return finishDemandCourseHour;
    }

    public double getFinishOptionHour() {
        return finishOptionHour;
    }

    public double getFinishRequireHour() {
        return finishRequireHour;
    }

    public String getLastStudyCourseId() {
        return lastStudyCourseId;
    }

    public String getLastStudyCourseName() {
        return lastStudyCourseName;
    }

    public String getLastStudyDate() {
        return lastStudyDate;
    }

    public double getOptionHour() {
        return optionHour;
    }

    /**
     * Returned as received; nothing limits it to a range such as 0 to 100.
     */
    public int getProgress() {
        return progress;
    }

    /**
     * A freshly built object returns 0 here, which equals WAITING rather than NOT_SIGN_UP. An
     * unset status therefore reads as awaiting review.
     */
    public int getRegistStatus() {
        return registStatus;
    }

    public double getRequireHour() {
        return requireHour;
    }

    public int getStudyTime() {
        return studyTime;
    }

    public String getTargetId() {
        return targetId;
    }

    public int getTargetType() {
        return targetType;
    }

    public String getTrainId() {
        return trainId;
    }

    public int getUserTrainStudyStatus() {
        return userTrainStudyStatus;
    }

    /**
     * Setters only assign, and they accept any value, including null strings and negative hours.
     */
    public void setBeginStudyDate(String beginStudyDate) {
        this.beginStudyDate = beginStudyDate;
    }

    public void setCourseHour(double courseHour) {
        this.courseHour = courseHour;
    }

    public void setDemandCourseHour(double demandCourseHour) {
        this.demandCourseHour = demandCourseHour;
    }

    public void setDemandOptionHour(double demandOptionHour) {
        this.demandOptionHour = demandOptionHour;
    }

    public void setDemandRequireHour(double demandRequireHour) {
        this.demandRequireHour = demandRequireHour;
    }

    public void setFinishDemandCourseHour(double finishDemandCourseHour) {
        this.finishDemandCourseHour = finishDemandCourseHour;
    }

    public void setFinishOptionHour(double finishOptionHour) {
        this.finishOptionHour = finishOptionHour;
    }

    public void setFinishRequireHour(double finishRequireHour) {
        this.finishRequireHour = finishRequireHour;
    }

    public void setLastStudyCourseId(String lastStudyCourseId) {
        this.lastStudyCourseId = lastStudyCourseId;
    }

    public void setLastStudyCourseName(String lastStudyCourseName) {
        this.lastStudyCourseName = lastStudyCourseName;
    }

    public void setLastStudyDate(String lastStudyDate) {
        this.lastStudyDate = lastStudyDate;
    }

    public void setOptionHour(double optionHour) {
        this.optionHour = optionHour;
    }

    /**
     * No range check, so a value above 100 or below 0 is kept unchanged.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * Accepts any int, not only the four status constants.
     */
    public void setRegistStatus(int registStatus) {
        this.registStatus = registStatus;
    }

    public void setRequireHour(double requireHour) {
        this.requireHour = requireHour;
    }

    public void setStudyTime(int studyTime) {
        this.studyTime = studyTime;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public void setTrainId(String trainId) {
        this.trainId = trainId;
    }

    public void setUserTrainStudyStatus(int userTrainStudyStatus) {
        this.userTrainStudyStatus = userTrainStudyStatus;
    }

}
