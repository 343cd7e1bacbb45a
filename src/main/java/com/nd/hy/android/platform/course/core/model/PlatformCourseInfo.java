/*
 * Carries the summary of one training course: its id, title, cover image URL, whether it has a
 * single resource, and an ExtendData bag that Jackson ignores.
 */
package com.nd.hy.android.platform.course.core.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 培训课程信息
 */
public class PlatformCourseInfo implements Serializable {
    //课程id
    private String mCourseId;
    //课程名称
    private String mTitle;

    /**
     * Defaults to false until it is set.
     */
    private boolean mSingleResource;
    //课程封面Url
    private String mImageUrl;

    /**
     * Starts as an empty bag, but setExData can replace it with any value, including null, so
     * callers of getExData cannot rely on a non-null result after a set.
     */
    @JsonIgnore
    private ExtendData exData = new ExtendData();

    public PlatformCourseInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCourseId() {
        return mCourseId;
    }

    public ExtendData getExData() {
        return exData;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public boolean isSingleResource() {
        return mSingleResource;
    }

    public void setCourseId(String courseId) {
        mCourseId = courseId;
    }

    public void setExData(ExtendData exData) {
        this.exData = exData;
    }

    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }

    public void setSingleResource(boolean singleResource) {
        mSingleResource = singleResource;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}
