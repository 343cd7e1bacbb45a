/*
 * Decoded reply to a user operation: the room id from gid and the un_succ list of user ids that
 * the operation did not apply to.
 */
package com.nd.android.im.chatroom_sdk.dao.chatUser;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.core.utils.ArrayUtils;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserOperatorResult {
    /**
     * 聊天组id
     */
    @JsonProperty("gid")
    String mRoomId;
    @JsonProperty("un_succ")
    private List<String> mUnSuccessList;

    public UserOperatorResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A user counts as succeeded unless it is listed in un_succ. For example, with un_succ ["u2"],
     * "u1" gives true and "u2" gives false. A null userId or an empty list also gives true.
     */
    public boolean isSuccess(String userId) {
        return (userId == null || ArrayUtils.isEmpty(mUnSuccessList)
                || !mUnSuccessList.contains(userId));
    }
}
