/*
 * Request body for fetching several threads in one call. The setter stores the caller's list
 * unchanged and the getter returns that same list, so edits made after setting still reach the
 * serialized "ids".
 */
package com.nd.android.forum.dao.thread.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.forum.bean.base.ForumBaseType;
import com.nd.sdp.imapp.fix.Hack;
import java.util.List;

/**
 * Thread ids posted to fetch several threads at once.
 */
public class ForumTheadIds extends ForumBaseType {
    /**
     * Written to JSON as "ids" whatever the Java name, matching the post id body.
     */
    @JsonProperty("ids")
    private List<String> objectIds;

    public ForumTheadIds() {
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
