/*
 * Request body for fetching several posts in one call. The setter stores the caller's list as is
 * and the getter returns that same list, so later edits by the caller show in the body.
 */
package com.nd.android.forum.dao.post.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.forum.bean.base.ForumBaseType;
import com.nd.sdp.imapp.fix.Hack;
import java.util.List;

/**
 * Post ids posted to fetch several posts at once.
 */
public class ForumPostIds extends ForumBaseType {
    /**
     * Serialized under the key "ids", so renaming this Java field does not change the JSON that is
     * sent.
     */
    @JsonProperty("ids")
    private List<String> objectIds;

    public ForumPostIds() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<String> getObjectIds() {
        return objectIds;
    }

    public void setObjectIds(List<String> objectIds) {
        this.objectIds = objectIds;
    }
}
