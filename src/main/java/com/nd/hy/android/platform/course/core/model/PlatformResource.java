/*
 * Describes one resource node inside a course catalog. It holds identifiers linking it to its
 * parent catalog and to the resource list, display text, position, study status and type, duration
 * and file size. It also keeps an integer original type beside the enum type, and an ExtendData
 * bag that Jackson leaves out of JSON.
 */
package com.nd.hy.android.platform.course.core.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 培训课程资源节点
 */
public class PlatformResource implements Serializable {
    //父目录
    private String mCatalogId;
    //是唯一的标识
    private String mUuid;
    //资源列表里面唯一的id
    private String mResourceId;

    private String mTitle;

    private String mSubTitle;

    private int mIndex;

    /**
     * Null until set; ResourceStatus carries its own level number through getResLevel.
     */
    private ResourceStatus mStatus;

    /**
     * Null until set.
     */
    private ResourceType mType;

    private long mDuration;

    private long mFileSize;

    private String mParentTitle;

    /**
     * Starts empty, but setExData may replace it with another bag or with null.
     */
    @JsonIgnore
    private ExtendData exData = new ExtendData();

    /**
     * Plain int kept separately from mType; setting one never updates the other, so the two can
     * disagree.
     */
    private int mOriginalType;

    public PlatformResource() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCatalogId() {
        return mCatalogId;
    }

    public long getDuration() {
        return mDuration;
    }

    public ExtendData getExData() {
        return exData;
    }

    public long getFileSize() {
        return mFileSize;
    }

    public int getIndex() {
        return mIndex;
    }

    public int getOriginalType() {
        return mOriginalType;
    }

    public String getParentTitle() {
        return mParentTitle;
    }

    public String getResourceId() {
        return mResourceId;
    }

    public ResourceStatus getStatus() {
        return mStatus;
    }

    public String getSubTitle() {
        return mSubTitle;
    }

    public String getTitle() {
        return mTitle;
    }

    public ResourceType getType() {
        return mType;
    }

    public String getUuid() {
        return mUuid;
    }

    public void setCatalogId(String catalogId) {
        mCatalogId = catalogId;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    /**
     * Replaces the bag outright; values stored in the old bag are not carried over.
     */
    public void setExData(ExtendData exData) {
        this.exData = exData;
    }

    public void setFileSize(long fileSize) {
        mFileSize = fileSize;
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    public void setOriginalType(int originalType) {
        mOriginalType = originalType;
    }

    public void setParentTitle(String parentTitle) {
        mParentTitle = parentTitle;
    }

    public void setResourceId(String resourceId) {
        mResourceId = resourceId;
    }

    public void setStatus(ResourceStatus status) {
        mStatus = status;
    }

    public void setSubTitle(String subTitle) {
        mSubTitle = subTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setType(ResourceType type) {
        mType = type;
    }

    public void setUuid(String uuid) {
        mUuid = uuid;
    }
}
