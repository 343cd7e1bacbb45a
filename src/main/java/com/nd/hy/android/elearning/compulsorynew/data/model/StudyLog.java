/*
 * Holds one study-log record both as an object Jackson fills from JSON and as a DBFlow row in the
 * CompulsoryBase database, which is reached through a content provider. Insert, update, delete and
 * query all resolve to the single CONTENT_URI, built from the database authority and the table
 * name. Most columns map to snake_case JSON keys. The local autoincrement id is kept apart from
 * the server id, which is stored in logId. Only isWeekFinished gets extra reading, through
 * isWeekTask and isWeekTaskFinish.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import android.net.Uri;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.ModelContainer;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.provider.BaseProviderModel;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;

import java.io.Serializable;

@SuppressWarnings({"unused", "NullableProblems"})
@Table(database = CompulsoryBase.class)
@ModelContainer
public class StudyLog extends BaseProviderModel<StudyLog> implements Serializable {

    // Used as the last path segment of CONTENT_URI, so renaming it changes the provider path of
    // every operation on this model.
    public static final String NAME = "StudyLog";
    public static final Uri CONTENT_URI = ContentUtils.buildUri("content://", CompulsoryBase.getAuthority(), NAME);

    // Row key that the database assigns on insert; it has no JSON name and is not exposed by a
    // getter here.
    @PrimaryKey(autoincrement = true)
    @Column
    long id;

    // The server's "id" arrives as a String and lands here, separate from the numeric local key
    // above.
    @Column
    @JsonProperty("id")
    public String logId;

    /**
     * 是否有学习任务
     */
    @Column
    @JsonProperty("has_study_task")
    public int hasStudyTask;
    /**
     * 每日任务是否完成
     */
    @Column
    @JsonProperty("daily_task_is_finish")
    public int dailyTaskIsFinish;
    /**
     * 是否完成周任务，-1 表示不是周任务
     */
    @Column
    public int isWeekFinished;
    /**
     * 累积时长
     */
    @Column
    @JsonProperty("user_course_hours")
    public float userCourseHours;
    /**
     * 本次学习时长
     */
    @Column
    @JsonProperty("study_duration")
    public int studyDuration;
    @Column
    @JsonProperty("user_id")
    public long userId;

    @Column
    @JsonProperty("project_id")
    public int projectId;

    @Column
    @JsonProperty("study_date")
    public String studyDate;

    @Column
    @JsonProperty("task_id")
    public String taskId;


    // Boolean.FALSE unboxes to false, so the print never runs; the branch only leaves a reference
    // to Hack in the constructor.
    public StudyLog() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getDailyTaskIsFinish() {
        return dailyTaskIsFinish;
    }

    // The four provider URI overrides all return CONTENT_URI, so DBFlow sends every
    // content-resolver call for this model to the same path.
    @Override
    public Uri getDeleteUri() {
        return CONTENT_URI;
    }

    public int getHasStudyTask() {
        return hasStudyTask;
    }

    @Override
    public Uri getInsertUri() {
        return CONTENT_URI;
    }

    public int getIsWeekFinished() {
        return isWeekFinished;
    }

    public String getLogId() {
        return logId;
    }

    public int getProjectId() {
        return projectId;
    }

    @Override
    public Uri getQueryUri() {
        return CONTENT_URI;
    }

    public String getStudyDate() {
        return studyDate;
    }

    public int getStudyDuration() {
        return studyDuration;
    }

    public String getTaskId() {
        return taskId;
    }

    @Override
    public Uri getUpdateUri() {
        return CONTENT_URI;
    }

    public float getUserCourseHours() {
        return userCourseHours;
    }

    public long getUserId() {
        return userId;
    }

    // Any value other than -1 counts as a week task; for example 0, 1 and 2 all return true.
    public boolean isWeekTask() {
        return -1 != isWeekFinished;
    }

    // True only when the value is exactly 1: -1 fails isWeekTask, and 0 or 2 pass it but fail the
    // equality check.
    public boolean isWeekTaskFinish() {
        return isWeekTask() && 1 == isWeekFinished;
    }

    public void setDailyTaskIsFinish(int dailyTaskIsFinish) {
        this.dailyTaskIsFinish = dailyTaskIsFinish;
    }

    public void setHasStudyTask(int hasStudyTask) {
        this.hasStudyTask = hasStudyTask;
    }

    public void setIsWeekFinished(int isWeekFinished) {
        this.isWeekFinished = isWeekFinished;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public void setStudyDate(String studyDate) {
        this.studyDate = studyDate;
    }

    public void setStudyDuration(int studyDuration) {
        this.studyDuration = studyDuration;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setUserCourseHours(float userCourseHours) {
        this.userCourseHours = userCourseHours;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }




}
