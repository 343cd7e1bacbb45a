/*
 * Carries, for a course and chapter, whether a usable coin certificate exists, as read from JSON
 * by Jackson.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class UsableCoinCertificateStatus {

    /**
     * The three JSON keys are fixed by the annotations, so renaming the fields does not change the
     * JSON.
     */
    @JsonProperty("course_id")
    private String courseId;
    @JsonProperty("chapter_id")
    private String chapterId;
    /**
     * A primitive, so a response without has_usable_coin_cert leaves it false rather than null.
     */
    @JsonProperty("has_usable_coin_cert")
    private boolean hasUsableCoinCert;

    public UsableCoinCertificateStatus() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getChapterId() {
        return chapterId;
    }

    public String getCourseId() {
        return courseId;
    }

    public boolean isHasUsableCoinCert() {
        return hasUsableCoinCert;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setHasUsableCoinCert(boolean hasUsableCoinCert) {
        this.hasUsableCoinCert = hasUsableCoinCert;
    }
}
