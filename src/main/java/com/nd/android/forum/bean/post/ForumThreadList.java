/*
 * Wraps a thread listing response: the server's count and the items array parsed into
 * ForumThreadInfo entries.
 */
package com.nd.android.forum.bean.post;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.forum.bean.base.ForumBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class ForumThreadList extends ForumBaseType {
    private static final long serialVersionUID = 5607117804420986093L;

    /**
     * count is stored as received and not recomputed from mItems; items is null when the key is
     * absent, so check before iterating.
     */
    @JsonProperty("count")
    private int mCount;
    @JsonProperty("items")
    private List<ForumThreadInfo> mItems;

    public ForumThreadList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getCount() {
        return mCount;
    }

    public List<ForumThreadInfo> getItems() {
        return mItems;
    }

    public void setCount(int mCount) {
        this.mCount = mCount;
    }

    public void setItems(List<ForumThreadInfo> mItems) {
        this.mItems = mItems;
    }

}
