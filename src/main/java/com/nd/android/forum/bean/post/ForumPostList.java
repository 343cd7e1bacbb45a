/*
 * Same count-and-items response shape as ForumPostItemList, but its items parse into
 * ForumPostInfo, the type that can also be cached in forum_postinfo.
 */
package com.nd.android.forum.bean.post;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.forum.bean.base.ForumBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class ForumPostList extends ForumBaseType {
    private static final long serialVersionUID = 5607117804420986093L;

    @JsonProperty("count")
    private int mCount;
    /**
     * Null when the payload has no items key; the list is returned and stored by reference, not
     * copied.
     */
    @JsonProperty("items")
    private List<ForumPostInfo> mItems;

    public ForumPostList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getCount() {
        return mCount;
    }

    public List<ForumPostInfo> getItems() {
        return mItems;
    }

    public void setCount(int mCount) {
        this.mCount = mCount;
    }

    public void setItems(List<ForumPostInfo> mItems) {
        this.mItems = mItems;
    }

}
