/*
 * Holds one chat room notice as read from JSON through Jackson: its id, its content, the add time
 * kept as a raw string, and the poster URI. Identity rests on the id alone, so two notices with
 * the same id compare equal and hash alike whatever their content or time.
 */
package com.nd.android.im.chatroom_sdk.sdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class ChatRoomNotice {
    /**
     * Upper bound on notice length; nothing in this class checks content against it.
     */
    public static final int MAX_NOTICE_LEN = 255;

    @JsonProperty("id")
    private String mId;
    @JsonProperty("content")
    private String mContent;
    @JsonProperty("add_time")
    private String mTime;
    @JsonProperty("poster_uri")
    private String mPublishUri;

    public ChatRoomNotice() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ChatRoomNotice)) return false;

        ChatRoomNotice that = (ChatRoomNotice) o;

        // A null id equals only another null id.
        return (mId != null ? mId.equals(that.mId) : that.mId == null);

    }

    public String getContent() {
        return mContent;
    }

    public String getId() {
        return mId;
    }

    public String getPublishUri() {
        return mPublishUri;
    }

    public String getTime() {
        return mTime;
    }

    @Override
    public int hashCode() {

        return mId != null ? mId.hashCode() : 0;
    }
}
