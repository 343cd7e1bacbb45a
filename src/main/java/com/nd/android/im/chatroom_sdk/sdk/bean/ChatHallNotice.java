/*
 * Jackson target for the hall notice. Only the key "content" is read, and other keys are ignored.
 */
package com.nd.android.im.chatroom_sdk.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The notice shown on top of the room hall.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatHallNotice {
    @JsonProperty("content")
    private String mContent;

    public ChatHallNotice() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getContent() {
        return mContent;
    }

    @Override
    public String toString() {
        // mContent is concatenated directly, so an absent content prints as content='null'.
        return "ChatHallNotice{content='" + mContent + "'}";
    }
}
