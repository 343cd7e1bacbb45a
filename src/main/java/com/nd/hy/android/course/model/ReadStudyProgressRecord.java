/*
 * Holds one study-progress record: the course, resource and user ids plus start and end positions
 * and start and end times. It is a plain mutable holder. Values go in through the setters and come
 * back unchanged from the getters, with no checks between them.
 */
package com.nd.hy.android.course.model;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 学习进度相关类
 * 包含的信息：
 * 课程ID courseId
 * 资源ID resourceId
 * 开始位置 startPosition
 * 结束时间 endTime
 * 用户ID userId
 * 开始时间 startTime
 * 结束位置 endPosition
 */
public class ReadStudyProgressRecord  {

    private String courseId;

    private String resourceId;

    private int startPosition;

    private int endTime;

    private int endPosition;

    private int startTime;

    private String userId;

    /**
     * Until set, the string fields read as null and the int fields as 0. Nothing here checks that
     * a start value is at most its end value, so callers must keep each start and end pair
     * consistent themselves.
     */
    public ReadStudyProgressRecord() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setEndPosition(int endPosition) {
        this.endPosition = endPosition;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public int getEndTime() {
        return endTime;
    }

    public int getEndPosition() {
        return endPosition;
    }

    public int getStartTime() {
        return startTime;
    }

    public String getUserId() {
        return userId;
    }
}
