/*
 * Holds a chat room's descriptive data as Jackson maps it to and from JSON: name, summary, subject
 * id, join policy and type, plus a subject name that has no JSON key. Unknown JSON properties are
 * skipped instead of failing the read. The join policy is stored as its raw int and converted to
 * and from ChatRoomPolicy in the accessors. Equality and hashing use the same four fields, so the
 * two stay consistent.
 */
package com.nd.android.im.chatroom_sdk.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomPolicy;
import com.nd.sdp.imapp.fix.Hack;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatRoomInfo {

    @JsonProperty("name")
    private String mName;
    @JsonProperty("summary")
    private String mSummary;
    @JsonProperty("subject_id")
    private String mSubjectId;
    @JsonProperty("policy")
    private int mPolicy;
    @JsonProperty("type")
    private int mType;
    private String mSubjectName;

    public ChatRoomInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Two rooms are equal when policy, name, summary and subject id all match, with a null field
     * equal only to null; type and subject name are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ChatRoomInfo)) return false;

        ChatRoomInfo that = (ChatRoomInfo) o;

        return mPolicy == that.mPolicy
                && (mName != null ? mName.equals(that.mName) : that.mName == null)
                && (mSummary != null ? mSummary.equals(that.mSummary) : that.mSummary == null)
                && (mSubjectId != null ? mSubjectId.equals(that.mSubjectId) : that.mSubjectId == null);

    }

    /**
     * The stored int is looked up in ChatRoomPolicy, so a value with no matching constant, such as
     * 5, comes back as ACCEPTABLE.
     */
    public ChatRoomPolicy getJoinPolicy() {
        return ChatRoomPolicy.getPolicy(mPolicy);
    }

    public String getName() {
        return mName;
    }

    public String getSubjectName() {
        return mSubjectName;
    }

    public String getSummary() {
        return mSummary;
    }

    /**
     * Combines the same fields as equals in a 31-multiplier chain; with all three strings null and
     * policy 1 the result is 1.
     */
    @Override
    public int hashCode() {
        int result = mName != null ? mName.hashCode() : 0;
        result = 31 * result + (mSummary != null ? mSummary.hashCode() : 0);
        result = 31 * result + (mSubjectId != null ? mSubjectId.hashCode() : 0);
        result = 31 * result + mPolicy;
        return result;
    }

    public void setName(String name) {
        mName = name;
    }

    /**
     * policy must not be null, because its value is read directly.
     */
    public void setPolicy(ChatRoomPolicy policy) {
        mPolicy = policy.getValue();
    }

    public void setSubjectId(String subjectId) {
        mSubjectId = subjectId;
    }

    public void setSummary(String summary) {
        mSummary = summary;
    }

    @Override
    public String toString() {
        return "ChatRoomInfo{" +
                "mName='" + mName + '\'' +
                ", mSummary='" + mSummary + '\'' +
                ", mSubjectId='" + mSubjectId + '\'' +
                ", mPolicy=" + mPolicy +
                ", mType=" + mType +
                '}';
    }
}
