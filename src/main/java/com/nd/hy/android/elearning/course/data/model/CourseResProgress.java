/*
 * Holds one user's progress for one course: a numeric id, the course and user ids, and a
 * ProgressData payload. It extends DBFlow's BaseModel, and its accessors store and return values
 * as given, without checks. The id is a primitive long, so it defaults to 0 rather than null.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class CourseResProgress extends BaseModel {
    private String courseId;
    private long id;
    /**
     * The ProgressData reference is stored and returned as is, with no copy, so changes made
     * through a getter's result show up in this object.
     */
    private ProgressData progressData;
    private String userId;

    public CourseResProgress() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCourseId() {
        return this.courseId;
    }

    public long getId() {
        return this.id;
    }

    public ProgressData getProgressData() {
        return this.progressData;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setProgressData(ProgressData progressData) {
        this.progressData = progressData;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
