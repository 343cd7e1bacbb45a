/*
 * Holds the progress of one VR item in a course for one user. It stores the VR, course and user
 * ids, a numeric id and a ProgressData value, each set and read through plain accessors with no
 * checks. It extends DBFlow's BaseModel.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class CourseVRProgress extends BaseModel {

    private String vrId;
    /**
     * A long, unlike the string ids; it reads 0 until setId is called.
     */
    private long id;
    private String courseId;
    private String userId;
    private ProgressData progressData;

    public CourseVRProgress() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getVrId() {
        return vrId;
    }

    public void setVrId(String vrId) {
        this.vrId = vrId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public ProgressData getProgressData() {
        return progressData;
    }

    public void setProgressData(ProgressData progressData) {
        this.progressData = progressData;
    }
}
