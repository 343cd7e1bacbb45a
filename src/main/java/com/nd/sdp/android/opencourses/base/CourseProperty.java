/*
 * Mutable, serializable holder for a course list's tag id, sort id and two flags, whether course
 * search is present and whether the courses are open courses. Its fields are package-private, so
 * code in the same package can read them without the getters.
 */
package com.nd.sdp.android.opencourses.base;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class CourseProperty implements Serializable {
    String mTagId;
    String mSortId;
    boolean mHasSearchCourse;
    boolean mIsOpenCourse;

    /**
     * Stores the values as given, without null checks, so the tag and sort ids may be null.
     */
    public CourseProperty(String tagId, String sortId, boolean hasSearchCourse, boolean isOpenCourse) {
        this.mTagId = tagId;
        this.mSortId = sortId;
        this.mHasSearchCourse = hasSearchCourse;
        this.mIsOpenCourse = isOpenCourse;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getSortId() {
        return mSortId;
    }


    public String getTagId() {
        return mTagId;
    }

    public boolean isHasSearchCourse() {
        return mHasSearchCourse;
    }

    public boolean isOpenCourse() {
        return mIsOpenCourse;
    }

    /**
     * Setters replace single values after construction; other holders of the same instance see the
     * change.
     */
    public void setHasSearchCourse(boolean mHasSearchCourse) {
        this.mHasSearchCourse = mHasSearchCourse;
    }

    public void setIsOpenCourse(boolean mIsOpenCourse) {
        this.mIsOpenCourse = mIsOpenCourse;
    }

    public void setSortId(String mSortId) {
        this.mSortId = mSortId;
    }

    public void setTagId(String mTagId) {
        this.mTagId = mTagId;
    }
}
