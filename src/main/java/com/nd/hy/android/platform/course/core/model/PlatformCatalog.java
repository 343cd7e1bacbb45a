/*
 * Holds one node of a course catalog tree: a catalog id and title, nested child catalogs, and the
 * resources listed under this node. It also keeps display state (level, index and expanded flag)
 * and an ExtendData bag that is kept out of JSON.
 */
package com.nd.hy.android.platform.course.core.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 目录
 */

public class PlatformCatalog implements Serializable {
    //展示级别
    private int mLevel;

    private int mIndex;

    /**
     * New nodes start expanded.
     */
    private boolean mExpand = true;

    /**
     * Jackson skips this field, so values put here are neither written to nor read from JSON.
     * There is no setter, so it stays the bag created here plus whatever callers add to it.
     */
    @JsonIgnore
    private ExtendData mExtData = new ExtendData();

    private String mCatalogId;
    private String mTitle;
    private List<PlatformCatalog> mChildren;
    private List<PlatformResource> mResources;

    public PlatformCatalog() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCatalogId() {
        return mCatalogId;
    }

    /**
     * Returns the stored list itself, or null if none was set, so changes the caller makes to the
     * list show in this node.
     */
    public List<PlatformCatalog> getChildren() {
        return mChildren;
    }

    public ExtendData getExtData() {
        return mExtData;
    }

    public int getIndex() {
        return mIndex;
    }

    public int getLevel() {
        return mLevel;
    }

    public List<PlatformResource> getResources() {
        return mResources;
    }

    public String getTitle() {
        return mTitle;
    }

    public boolean isExpand() {
        return mExpand;
    }

    public void setCatalogId(String catalogId) {
        mCatalogId = catalogId;
    }

    public void setChildren(List<PlatformCatalog> children) {
        mChildren = children;
    }

    public void setExpand(boolean expand) {
        mExpand = expand;
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    public void setLevel(int level) {
        mLevel = level;
    }

    public void setResources(List<PlatformResource> resources) {
        mResources = resources;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}
