/*
 * Jackson target for a room-list response. It keeps the "items" array as a list of ChatRoomItem.
 */
package com.nd.android.im.chatroom_sdk.dao.chatRoom.getChatRoomListDao;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.im.chatroom_sdk.bean.chatroom.ChatRoomItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * Keys the class does not map are skipped instead of making deserialization fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatRoomListResult {
    /**
     * Starts as an empty list, so a response without "items" still gives an empty, non-null list.
     */
    @JsonProperty("items")
    private List<ChatRoomItem> mRoomDetails = new ArrayList<ChatRoomItem>();

    public ChatRoomListResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<ChatRoomItem> getRoomDetails() {
        return mRoomDetails;
    }
}
