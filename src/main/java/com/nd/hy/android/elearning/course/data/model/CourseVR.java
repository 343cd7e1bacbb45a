/*
 * Holds one VR resource of a course, read by Jackson from the source_file_name, title, urls and
 * vr_id keys. Any key missing from the response leaves its field null.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 课程VR实体
 */
public class CourseVR {
    @JsonProperty("source_file_name")
    private String sourceFileName;
    @JsonProperty("title")
    private String title;
    @JsonProperty("urls")
    private List<String> urls;
    @JsonProperty("vr_id")
    private String vrId;

    public CourseVR() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getSourceFileName() {
        return sourceFileName;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getUrls() {
        return urls;
    }

    public String getVrId() {
        return vrId;
    }

    public void setSourceFileName(String sourceFileName) {
        this.sourceFileName = sourceFileName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Keeps the caller's list reference as it is, and getUrls returns that same list, so a change
     * made through either side is seen by the other.
     */
    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    public void setVrId(String vrId) {
        this.vrId = vrId;
    }
}
