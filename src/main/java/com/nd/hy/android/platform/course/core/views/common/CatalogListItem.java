/*
 * Generic row model for the course catalog list. It holds the row type, its payload and its title,
 * plus mutable display flags: expanded (true by default) and first or last child within its group.
 * It can also carry a list of children kept while the row is collapsed.
 */
package com.nd.hy.android.platform.course.core.views.common;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 目录列表项
 */
public class CatalogListItem<T> {

    boolean mExpanded = true;
    boolean mFirstChild;
    boolean mLastChild;
    ItemType mItemType;
    T mData;
    String mTitle;
    List<CatalogListItem> mCollapsedChildren;

    /**
     * itemType must be non-null, because its name is logged during construction.
     */
    public CatalogListItem(ItemType itemType, T data, String title) {
        mItemType = itemType;
        mData = data;
        mTitle = title;
        Log.d("CatalogListItem", title + " - " + itemType.name());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<CatalogListItem> getCollapsedChildren() {
        return mCollapsedChildren;
    }

    public T getData() {
        return mData;
    }

    public ItemType getItemType() {
        return mItemType;
    }

    public String getTitle() {
        return mTitle;
    }

    public boolean isExpanded() {
        return this.mExpanded;
    }

    public boolean isFirstChild() {
        return this.mFirstChild;
    }

    public boolean isLastChild() {
        return this.mLastChild;
    }

    /**
     * Stores the given list reference itself, and a null argument clears it.
     */
    public void setCollapsedChildren(List<CatalogListItem> list) {
        mCollapsedChildren = list;
    }

    public void setExpanded(boolean expanded) {
        this.mExpanded = expanded;
    }

    public void setFirstChild(boolean firstChild) {
        this.mFirstChild = firstChild;
    }

    public void setLastChild(boolean lastChild) {
        this.mLastChild = lastChild;
    }
}
