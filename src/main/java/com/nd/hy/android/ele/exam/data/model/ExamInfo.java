/*
 * Carries one list entry as Jackson binds it from JSON: an id, app id, title, enable flag, a
 * paper_location code and an upload_allowed flag. ExamList and ExercisePageResult each hold a list
 * of these under their items key.
 */
package com.nd.hy.android.ele.exam.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 每一个练习就是一个 exam
 */
public class ExamInfo implements Serializable {

    @JsonProperty("id")
    private String id;

    @JsonProperty("app_id")
    private String appId;

    @JsonProperty("title")
    private String title;

    @JsonProperty("enable")
    private boolean enable;

    /**
     * paper_location and upload_allowed use the same keys and types as in ExamDetail, so a list
     * entry holds a subset of what that class binds. Absent keys give 0 and false.
     */
    @JsonProperty("paper_location")
    private int paperLocation;

    @JsonProperty("upload_allowed")
    private boolean uploadAllowed;

    public ExamInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getAppId() {
        return appId;
    }

    public String getId() {
        return id;
    }

    public int getPaperLocation() {
        return paperLocation;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isUploadAllowed() {
        return uploadAllowed;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPaperLocation(int paperLocation) {
        this.paperLocation = paperLocation;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUploadAllowed(boolean uploadAllowed) {
        this.uploadAllowed = uploadAllowed;
    }

}
