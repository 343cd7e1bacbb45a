/*
 * Jackson target for a room notice list. It keeps the "items" array and ignores keys it does not
 * map.
 */
package com.nd.android.im.chatroom_sdk.dao.chatRoomNotice;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.im.chatroom_sdk.sdk.bean.ChatRoomNotice;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetNoticeListResult {
    @JsonProperty("items")
    private List<ChatRoomNotice> mNoticeList = new ArrayList<ChatRoomNotice>();

    public GetNoticeListResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<ChatRoomNotice> getNoticeList() {
        // Never returns null. If the field was set to null, a new empty list is returned without
        // being stored, so adding to that list leaves this object unchanged.
        return mNoticeList == null ? new ArrayList<ChatRoomNotice>() : mNoticeList;
    }
}
