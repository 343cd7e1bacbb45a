/*
 * A Jackson-mapped list of user ids under the key uids;
 * IMicroblogFriendshipService.addRelationshipGroupUser returns this type.
 */
package com.nd.android.weibo.bean.relation;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;
import java.util.List;

/**
 * Users added to a relation group (body and answer).
 */
public class MicroblogAddGroupUserInfo extends MicroblogBaseType {
    /**
     * Boxed Long ids; the field stays null when the JSON has no uids key.
     */
    @JsonProperty("uids")
    private List<Long> uids;

    public MicroblogAddGroupUserInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<Long> getUids() {
        return uids;
    }

    public void setUids(List<Long> uids) {
        this.uids = uids;
    }
}
