/*
 * Wraps the "items" array of a counter response as a list of ForumPostCounter; the list stays null
 * when the key is missing, so callers must check before iterating.
 */
package com.nd.android.forum.bean.counter;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.forum.bean.base.ForumBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class ForumPostCounterList extends ForumBaseType {
    private static final long serialVersionUID = 5607117804420986093L;

    @JsonProperty("items")
    private List<ForumPostCounter> mItems;

    public ForumPostCounterList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<ForumPostCounter> getItems() {
        return mItems;
    }

    public void setItems(List<ForumPostCounter> mItems) {
        this.mItems = mItems;
    }

}
