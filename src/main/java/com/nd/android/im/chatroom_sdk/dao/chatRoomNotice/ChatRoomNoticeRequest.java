/*
 * Request body for a chat room notice. Jackson serializes it as a single content field and ignores
 * unknown properties.
 */
package com.nd.android.im.chatroom_sdk.dao.chatRoomNotice;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatRoomNoticeRequest {

    @JsonProperty("content")
    private String content;

    private final static int MAX_LEN = 255;

    public ChatRoomNoticeRequest(String content) {
        this.content = content;

        // Keeps at most 255 chars: a 300-char text is cut to its first 255, and null passes
        // through unchanged.
        if (content != null && content.length() > MAX_LEN){
            this.content = content.substring(0, MAX_LEN);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
