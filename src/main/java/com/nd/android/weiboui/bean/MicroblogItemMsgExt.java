/*
 * Extends a page message item with the last message text and a user id read from JSON. It also
 * holds a category item id that is ignored by JSON on both the field and its accessors, so it
 * exists only in memory and must be set by the code that uses the item.
 */
package com.nd.android.weiboui.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.pagesdk.bean.ItemMsg;
import com.nd.sdp.imapp.fix.Hack;

public class MicroblogItemMsgExt extends ItemMsg {
    @JsonIgnore
    private String mCategoryItemId;
    @JsonProperty("last_msg")
    private String lastMsg;
    @JsonProperty("uid")
    private long uid;

    public MicroblogItemMsgExt() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonIgnore
    public String getCategoryItemId() {
        return mCategoryItemId;
    }

    @JsonProperty("last_msg")
    public String getLastMsg() {
        return lastMsg;
    }

    @JsonProperty("uid")
    public long getUid() {
        return uid;
    }

    @JsonIgnore
    public void setCategoryItemId(String categoryItemId) {
        mCategoryItemId = categoryItemId;
    }

    @JsonProperty("last_msg")
    public void setLastMsg(String lastMsg) {
        this.lastMsg = lastMsg;
    }

    @JsonProperty("uid")
    public void setUid(long uid) {
        this.uid = uid;
    }
}
