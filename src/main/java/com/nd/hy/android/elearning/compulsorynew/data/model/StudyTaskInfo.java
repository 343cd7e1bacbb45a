/*
 * Holds one study task as read from JSON and stores it through a DBFlow content provider under a
 * single URI. Jackson maps snake_case keys such as task_id and study_minutes onto private fields.
 * Callers read and change the fields through plain getters and setters. getElearningStudyType is
 * the only method that derives a value, turning taskType into a label. rankNum is the one field
 * with a non-zero default.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import android.net.Uri;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.structure.provider.BaseProviderModel;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;

import java.io.Serializable;

/**
 * 学习任务的基本信息（除了具体的任务）
 */
public class StudyTaskInfo extends BaseProviderModel<StudyTaskInfo> implements Serializable  {
    /**
     * task_id : 任务id
     * type : 任务类型
     * user_id : 任务参与者
     * study_minutes : 学习时长
     * id : 学习任务id
     * task_vo :  任务对象
     * is_finish:是否已完成
     * study_duration: 学习时长
     */
    public static final String NAME = "StudyTaskInfo";

    /**
     * Built once when the class loads, from the authority CompulsoryBase returns and the table
     * name NAME, so that authority must be available by then.
     */
    public static final Uri CONTENT_URI = ContentUtils.buildUri("content://", CompulsoryBase.getAuthority(), NAME);


    /**
     * did and taskType carry no JSON name. did has no accessor in this class, and taskType is set
     * through setTaskType and read by getElearningStudyType.
     */
    long did;

    // 任务类型
    int taskType;


    /**
     * Nested task object taken from "task_vo"; it stays null when the response has no such key.
     */
    @JsonProperty(value = "task_vo")
    private TaskDetailInfo taskDetailInfo;


    @JsonProperty(value = "task_id")
    private String taskId;


    //	业务数据类型，见对应表
    @JsonProperty(value = "type")
    private int type;


    //	任务参与者
    @JsonProperty(value = "user_id")
    private long userId;


    //	学习时长（分钟）
    @JsonProperty(value = "study_minutes")
    private int studyMinutes;


    //	该任务的唯一id
    @JsonProperty(value = "id")
    private String studyTaskid;


    //	任务的完成状态(是否完成)
    @JsonProperty(value = "is_finish")
    private int isFinish;


    //	该y天或周 学习时长hours
    @JsonProperty(value = "day_or_week_study_duration")
    private int dayOrWeekStudyDuration;

    //	该课程学习时长(分钟)
    @JsonProperty(value = "study_duration")
    private int studyDuration;

    /**
     * project_id is held as an int, while task_id and id are strings.
     */
    @JsonProperty(value = "project_id")
    private int projectId;

    /**
     * The three time fields keep the strings exactly as received. Nothing here parses them, so any
     * format check belongs to the code that reads them.
     */
    @JsonProperty(value = "last_study_time")
    private String lastStudyTime;

    @JsonProperty(value = "finish_time")
    private String finishTime;

    @JsonProperty(value = "begin_study_time")
    private String beginStudyTime;

    //	用户累计学习时长hours
    @JsonProperty(value = "user_course_hours")
    private float userCourseHours;

    // 进度
    @JsonProperty(value = "finish_percent")
    private float finishPercent;

    //	未完成每日任务数量
    @JsonProperty(value = "unfinish_daily_task_count")
    private int unfinishDailyTaskCount;

    //	完成课程数量
    @JsonProperty(value = "finish_course_count")
    private int finishCourseCount;


    //	完成考试数量
    @JsonProperty(value = "finish_exam_count")
    private int finsihExamCount;

    /**
     * Starts at -1 and stays so until rank_num is deserialized or setRankNum is called, so -1 also
     * appears whenever the response omits rank_num.
     */
    @JsonProperty(value = "rank_num")
    private int rankNum = -1;

    public StudyTaskInfo() {
        // Keeps a reference to Hack for the hotfix framework; never runs
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getUnfinishDailyTaskCount() {
        return unfinishDailyTaskCount;
    }

    public void setUnfinishDailyTaskCount(int unfinishDailyTaskCount) {
        this.unfinishDailyTaskCount = unfinishDailyTaskCount;
    }

    public int getFinishCourseCount() {
        return finishCourseCount;
    }

    public void setFinishCourseCount(int finishCourseCount) {
        this.finishCourseCount = finishCourseCount;
    }

    /**
     * The getter and setter follow the field's spelling "finsih". Jackson links them to the
     * finish_exam_count name through that spelling, so renaming only the accessors would expose a
     * second JSON property.
     */
    public int getFinsihExamCount() {
        return finsihExamCount;
    }

    public void setFinsihExamCount(int finsihExamCount) {
        this.finsihExamCount = finsihExamCount;
    }

    public float getFinishPercent() {
        return finishPercent;
    }

    public void setFinishPercent(float finishPercent) {
        this.finishPercent = finishPercent;
    }

    public String getLastStudyTime() {
        return lastStudyTime;
    }

    public void setLastStudyTime(String lastStudyTime) {
        this.lastStudyTime = lastStudyTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public String getBeginStudyTime() {
        return beginStudyTime;
    }

    public void setBeginStudyTime(String beginStudyTime) {
        this.beginStudyTime = beginStudyTime;
    }

    public float getUserCourseHours() {
        return userCourseHours;
    }

    public void setUserCourseHours(float userCourseHours) {
        this.userCourseHours = userCourseHours;
    }

    public int getRankNum() {
        return rankNum;
    }

    public void setRankNum(int rankNum) {
        this.rankNum = rankNum;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    /**
     * Returns the raw is_finish number; which values mean finished is left to the callers.
     */
    public int getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    public TaskDetailInfo getTaskDetailInfo() {
        return taskDetailInfo;
    }

    public void setTaskDetailInfo(TaskDetailInfo taskDetailInfo) {
        this.taskDetailInfo = taskDetailInfo;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getStudyMinutes() {
        return studyMinutes;
    }

    public void setStudyMinutes(int studyMinutes) {
        this.studyMinutes = studyMinutes;
    }

    public String getStudyTaskid() {
        return studyTaskid;
    }

    public void setStudyTaskid(String studyTaskid) {
        this.studyTaskid = studyTaskid;
    }

    public int getDayOrWeekStudyDuration() {
        return dayOrWeekStudyDuration;
    }

    public void setDayOrWeekStudyDuration(int dayOrWeekStudyDuration) {
        this.dayOrWeekStudyDuration = dayOrWeekStudyDuration;
    }

    public int getStudyDuration() {
        return studyDuration;
    }

    public void setStudyDuration(int studyDuration) {
        this.studyDuration = studyDuration;
    }

    /**
     * All four provider URIs return the same CONTENT_URI, so insert, update, delete and query all
     * go to one table path.
     */
    @Override
    public Uri getDeleteUri() {
        return CONTENT_URI;
    }

    @Override
    public Uri getInsertUri() {
        return CONTENT_URI;
    }

    @Override
    public Uri getUpdateUri() {
        return CONTENT_URI;
    }

    @Override
    public Uri getQueryUri() {
        return CONTENT_URI;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    /**
     * Maps taskType to a label: 3 gives "learning" and 4 gives "learned". Any other value,
     * including the default 0 of a taskType never set, gives an empty string rather than null.
     */
    public String getElearningStudyType() {
        String elearning_study_type = "";
        if (taskType == 3) {
            elearning_study_type = "learning";
        } else if (taskType == 4) {
            elearning_study_type = "learned";
        }
        return elearning_study_type;
    }

}
