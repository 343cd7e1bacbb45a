/*
 * Jackson target for a room's user count, read from the key "num". Keys that are not mapped are
 * ignored.
 */
package com.nd.android.im.chatroom_sdk.dao.chatRoom.getChatRoomUserCountDao;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatRoomUserCount {
    /**
     * A primitive int, so a missing "num" reads as 0, not null.
     */
    @JsonProperty("num")
    private int mNum;

    public ChatRoomUserCount() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getNum() {
        return mNum;
    }
}
