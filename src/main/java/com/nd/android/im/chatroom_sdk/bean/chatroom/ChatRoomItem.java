/*
 * Jackson-mapped list entry that pairs a room's detail with the user's role code and the room
 * owner, which are the three inputs ChatRoomDetail.getConcreteChatRoom needs to build a room
 * object.
 */
package com.nd.android.im.chatroom_sdk.bean.chatroom;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.android.im.chatroom_sdk.bean.user.ChatRoomUser;
import com.nd.sdp.imapp.fix.Hack;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatRoomItem {

    @JsonDeserialize(contentAs = ChatRoomDetail.class)
    @JsonProperty("room")
    ChatRoomDetail detail;

    /**
     * Raw int role code from user_role; it stays 0 when the JSON omits the field.
     */
    @JsonProperty("user_role")
    int role;

    @JsonDeserialize(contentAs = ChatRoomUser.class)
    @JsonProperty("owner")
    ChatRoomUser owner;

    public ChatRoomItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ChatRoomDetail getDetail() {
        return detail;
    }

    public ChatRoomUser getOwner() {
        return owner;
    }

    public int getRole() {
        return role;
    }
}
