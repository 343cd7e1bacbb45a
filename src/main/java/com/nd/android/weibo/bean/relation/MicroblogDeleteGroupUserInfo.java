/*
 * The result type of IMicroblogFriendshipService.deleteRelationshipGroupUser, naming the removed
 * user and the group as JSON uid and group_id.
 */
package com.nd.android.weibo.bean.relation;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Answer of removing a user from a relation group.
 */
public class MicroblogDeleteGroupUserInfo extends MicroblogBaseType {
    /**
     * Both ids are primitive longs, so a missing key reads as 0 rather than null, and 0 cannot be
     * told apart from an absent value.
     */
    @JsonProperty("uid")
    private long uid;
    @JsonProperty("group_id")
    private long groupId;

    public MicroblogDeleteGroupUserInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }
}
