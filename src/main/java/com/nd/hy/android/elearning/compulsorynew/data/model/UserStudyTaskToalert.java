/*
 * Data holder for a user's study-task record read from JSON. Jackson fills the private fields
 * through @JsonProperty keys declared as constants at the bottom, and the getters and setters
 * expose those fields unchanged. A nested rankUserToAlertVInfo carries ranking numbers, and task
 * details sit in a TaskDetailInfo. Both this class and the nested ranking class implement
 * Serializable.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 进度预警任务
 */

public class UserStudyTaskToalert implements Serializable {

    /**
     * Every key comes from a constant below. Because these are compile-time constants, annotations
     * can use them before their declarations, and changing a constant renames the JSON key.
     */
    @JsonProperty(ID)
    private String id;
    @JsonProperty(PROJECT_ID)
    private int projectId;
    @JsonProperty(TASK_ID)
    private String taskId;
    /**
     * userId is a long here but an int in the nested ranking class, although both read the same
     * user_id key.
     */
    @JsonProperty(USER_ID)
    private long userId;
    @JsonProperty(DISTANCE_END)
    private int distanceEnd;
    @JsonProperty(STUDY_DURATION)
    private int studyDuration;
    @JsonProperty(FINISH_PERCENT)
    private float finishPercent;
    @JsonProperty(FINISH_COURSE_COUNT)
    private int finishCourseCount;
    @JsonProperty(FINISH_EXAM_COUNT)
    private int finishExamCount;
    @JsonProperty(UNFINISH_DAILY_TASK_COUNT)
    private int unfinishDailyTaskCount;
    @JsonProperty(USER_COURSE_HOURS)
    private float userCourseHours;
    /**
     * isFinish is held as an int rather than a boolean, and its getter returns the raw number.
     */
    @JsonProperty(IS_FINISH)
    private int isFinish;

    /**
     * Maps the task_vo object onto a TaskDetailInfo.
     */
    @JsonProperty(TASK_VO)
    private TaskDetailInfo taskDetailInfo;
    /**
     * Unlike the other fields, this one has package access, so code in the same package can read
     * it without the getter. Jackson binds it through the annotation either way.
     */
    @JsonProperty(RANK_TO_ALERT_VO)
    rankUserToAlertVInfo rankUserToAlertVo;
    /**
     * studyMinutes and studyDuration come from separate keys and are stored independently; neither
     * is derived from the other here.
     */
    @JsonProperty(STUDY_MINUTES)
    private int studyMinutes;

    /**
     * Jackson uses this no-argument constructor to create the object before setting fields.
     */
    public UserStudyTaskToalert() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getDistanceEnd() {
        return distanceEnd;
    }

    public void setDistanceEnd(int distanceEnd) {
        this.distanceEnd = distanceEnd;
    }

    public int getStudyDuration() {
        return studyDuration;
    }

    public void setStudyDuration(int studyDuration) {
        this.studyDuration = studyDuration;
    }

    public float getFinishPercent() {
        return finishPercent;
    }

    public void setFinishPercent(float finishPercent) {
        this.finishPercent = finishPercent;
    }

    public int getFinishCourseCount() {
        return finishCourseCount;
    }

    public void setFinishCourseCount(int finishCourseCount) {
        this.finishCourseCount = finishCourseCount;
    }

    public int getFinishExamCount() {
        return finishExamCount;
    }

    public void setFinishExamCount(int finishExamCount) {
        this.finishExamCount = finishExamCount;
    }

    public int getUnfinishDailyTaskCount() {
        return unfinishDailyTaskCount;
    }

    public void setUnfinishDailyTaskCount(int unfinishDailyTaskCount) {
        this.unfinishDailyTaskCount = unfinishDailyTaskCount;
    }

    public float getUserCourseHours() {
        return userCourseHours;
    }

    public void setUserCourseHours(float userCourseHours) {
        this.userCourseHours = userCourseHours;
    }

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

    public rankUserToAlertVInfo getRankUserToAlertVo() {
        return rankUserToAlertVo;
    }

    public void setRankUserToAlertVo(rankUserToAlertVInfo rankUserToAlertVo) {
        this.rankUserToAlertVo = rankUserToAlertVo;
    }

    public int getStudyMinutes() {
        return studyMinutes;
    }

    public void setStudyMinutes(int studyMinutes) {
        this.studyMinutes = studyMinutes;
    }

    /**
     * Being static and nested, this class can be created without an outer instance. It reads the
     * outer class's private key constants, and its userId shares the user_id key with the outer
     * field.
     */
    public static class rankUserToAlertVInfo implements Serializable {
        @JsonProperty(USER_COUNT)
        private int userCount;//总人数

        @JsonProperty(USER_ID)
        private int userId;//用户id

        @JsonProperty(RANK)
        private int rank;//排名

        @JsonProperty(IS_RISE)
        private int isRise;//1升 0降

        @JsonProperty(DIFFERENCE)
        private int difference;//升降值

        /**
         * updateTime keeps the raw string from JSON; no date parsing happens in this class.
         */
        @JsonProperty(UPDATE_TIME)
        private String updateTime;//更新时间

        public rankUserToAlertVInfo() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public int getUserCount() {
            return userCount;
        }

        public void setUserCount(int userCount) {
            this.userCount = userCount;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public int getIsRise() {
            return isRise;
        }

        public void setIsRise(int isRise) {
            this.isRise = isRise;
        }

        public int getDifference() {
            return difference;
        }

        public void setDifference(int difference) {
            this.difference = difference;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }

    /**
     * JSON key names for the outer class: snake_case in JSON, camelCase in Java.
     */
    private static final String ID = "id";
    private static final String PROJECT_ID = "project_id";
    private static final String TASK_ID = "task_id";
    private static final String USER_ID = "user_id";
    private static final String DISTANCE_END = "distance_end";
    private static final String STUDY_DURATION = "study_duration";
    private static final String FINISH_PERCENT = "finish_percent";
    private static final String FINISH_COURSE_COUNT = "finish_course_count";
    private static final String FINISH_EXAM_COUNT = "finish_exam_count";
    private static final String UNFINISH_DAILY_TASK_COUNT = "unfinish_daily_task_count";
    private static final String USER_COURSE_HOURS = "user_course_hours";
    private static final String IS_FINISH = "is_finish";
    private static final String TASK_VO = "task_vo";
    private static final String STUDY_MINUTES = "study_minutes";
    private static final String RANK_TO_ALERT_VO = "rank_user_to_alert_vo";

    /**
     * Keys used only by the nested ranking class; it also uses USER_ID from the group above.
     */
    private static final String USER_COUNT = "user_count";
    private static final String RANK = "rank";
    private static final String IS_RISE = "is_rise";
    private static final String DIFFERENCE = "difference";
    private static final String UPDATE_TIME = "update_time";

}
