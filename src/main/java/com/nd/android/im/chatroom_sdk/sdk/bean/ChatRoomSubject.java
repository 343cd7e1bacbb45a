/*
 * Maps a subject record from JSON through Jackson, skipping unknown properties, and stores the
 * object_id key as mInsulateId. Equality and hash code depend only on the subject id, so a set or
 * map of subjects treats records with the same id as one entry even when their names differ.
 */
package com.nd.android.im.chatroom_sdk.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatRoomSubject {

    @JsonProperty("subject_id")
    private String mId;
    @JsonProperty("subject_name")
    private String mName;
    @JsonProperty("object_id")
    private String mInsulateId;

    public ChatRoomSubject() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ChatRoomSubject)) return false;

        ChatRoomSubject that = (ChatRoomSubject) o;

        // Null ids are equal only to each other.
        return !(mId != null ? !mId.equals(that.mId) : that.mId != null);

    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    @Override
    public int hashCode() {
        return mId != null ? mId.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "id:" + mId + ",name" + mName + ",insulate:" + mInsulateId;
    }
}
