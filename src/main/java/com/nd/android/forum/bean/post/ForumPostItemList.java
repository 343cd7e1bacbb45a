/*
 * Holds one page of a post listing: the server's "count" and the "items" array parsed into
 * ForumPost objects.
 */
package com.nd.android.forum.bean.post;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.forum.bean.base.ForumBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class ForumPostItemList extends ForumBaseType {
    private static final long serialVersionUID = 5607117804420986093L;

    /**
     * count is taken as sent and never derived from mItems, so it need not equal the list size;
     * items stays null if absent.
     */
    @JsonProperty("count")
    private int mCount;
    @JsonProperty("items")
    private List<ForumPost> mItems;

    public ForumPostItemList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getCount() {
        return mCount;
    }

    public List<ForumPost> getItems() {
        return mItems;
    }

    public void setCount(int mCount) {
        this.mCount = mCount;
    }

    public void setItems(List<ForumPost> mItems) {
        this.mItems = mItems;
    }

}
