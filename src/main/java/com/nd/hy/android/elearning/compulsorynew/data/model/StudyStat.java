/*
 * Holds per-project study statistics: course count, study days, total study minutes, and the user
 * they belong to. Jackson fills the fields from snake_case JSON keys. DBFlow stores the object as
 * a provider model: getQueryUri, getInsertUri, getUpdateUri and getDeleteUri all return the same
 * content URI. StudyStat_Adapter reads and writes the private fields through the getters and
 * setters, and the `did` row key directly.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import android.net.Uri;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.structure.provider.BaseProviderModel;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;

import java.io.Serializable;

public class StudyStat extends BaseProviderModel<StudyStat> implements Serializable {

    public static final String NAME = "StudyStat";
    /**
     * Built once when the class loads, from the content scheme, the authority returned by
     * CompulsoryBase and the table name, so that authority must be available by then.
     */
    public static final Uri CONTENT_URI = ContentUtils.buildUri("content://", CompulsoryBase.getAuthority(), NAME);

    @JsonProperty("study_course")
    private int studyCourse;

    @JsonProperty("project_id")
    private int projectId;

    @JsonProperty("study_days")
    private int studyDays;

    @JsonProperty("total_study_minutes")
    private int totalStudyMinutes;

    /**
     * Local row key assigned by the database's auto-increment. It is package-private so
     * StudyStat_Adapter can read and set it without going through the accessors.
     */
    long did;

    public StudyStat() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getStudyCourse() {
        return studyCourse;
    }

    public void setStudyCourse(int studyCourse) {
        this.studyCourse = studyCourse;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public int getStudyDays() {
        return studyDays;
    }

    public void setStudyDays(int studyDays) {
        this.studyDays = studyDays;
    }

    public int getTotalStudyMinutes() {
        return totalStudyMinutes;
    }

    public void setTotalStudyMinutes(int totalStudyMinutes) {
        this.totalStudyMinutes = totalStudyMinutes;
    }

    /**
     * Filled from the JSON key "user_id" and stored in the `userId` column.
     */
    @JsonProperty("user_id")
    private long userId;


    @Override
    public Uri getQueryUri() {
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
    public Uri getDeleteUri() {
        return CONTENT_URI;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getDid() {
        return did;
    }

    public void setDid(long did) {
        this.did = did;
    }
}
