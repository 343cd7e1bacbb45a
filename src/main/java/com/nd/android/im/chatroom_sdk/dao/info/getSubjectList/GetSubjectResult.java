/*
 * Jackson target for a subject list response. It keeps the "items" array as ChatRoomSubject
 * entries and ignores keys it does not map.
 */
package com.nd.android.im.chatroom_sdk.dao.info.getSubjectList;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.im.chatroom_sdk.sdk.bean.ChatRoomSubject;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetSubjectResult {
    @JsonProperty("items")
    private List<ChatRoomSubject> mSubjectList = new ArrayList<ChatRoomSubject>();

    public GetSubjectResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<ChatRoomSubject> getSubjectList() {
        // Guards against a null field by returning a new empty list. That list is not stored, so
        // changes made to it are lost.
        return mSubjectList == null ? new ArrayList<ChatRoomSubject>() : mSubjectList;
    }
}
