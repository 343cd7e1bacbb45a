/*
 * Holds a chat user's profile as read from JSON by Jackson, mapping snake_case fields onto private
 * members and skipping unknown ones. It also acts as a cache value keyed by its effective id. That
 * id is the anonymous id when one is set and the real user id otherwise, so the same person can be
 * cached under different keys depending on mode. Gender and role are kept as raw ints, and gender
 * becomes an enum only when read.
 */
package com.nd.android.im.chatroom_sdk.bean.user;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.im.chatroom_sdk.interfaces.ICacheData;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomUserGender;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 多聊的用戶殼
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatRoomUser implements ICacheData<String>, IChatUser {

    @JsonProperty("user_id")
    private String mId;
    @JsonProperty("head_id")
    private String mAvatarDentryId;
    @JsonProperty("nick_name")
    private String mName;
    @JsonProperty("sex")
    private int mGender;
    /**
     * Raw role number as received; unlike ChatRoomMember, it is not converted to an enum here.
     */
    @JsonProperty("role")
    private int mRole;
    @JsonProperty("anonymous_id")
    private String mAnonymousId;
    /**
     * Read only by isMyDetailModified, which compares it with 1.
     */
    @JsonProperty("type")
    private int mType;

    public ChatRoomUser() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ChatRoomUser)) return false;

        ChatRoomUser chatRoomUser = (ChatRoomUser) obj;

        // Both the real id and the anonymous id must match, with null matching null; hashCode
        // combines the same two fields with a multiplier of 31, so equal objects hash alike.
        if (mId != null ? !mId.equals(chatRoomUser.mId) : chatRoomUser.mId != null) return false;
        return mAnonymousId != null ? mAnonymousId.equals(chatRoomUser.mAnonymousId) : chatRoomUser.mAnonymousId == null;
    }

    @Override
    public int hashCode() {
        int result = mId != null ? mId.hashCode() : 0;
        result = 31 * result + (mAnonymousId != null ? mAnonymousId.hashCode() : 0);
        return result;
    }

    /**
     * 获取key, key=id
     */
    @Override
    public String getKey() {
        return getId();
    }

    /**匿名id不为空时返回匿名id，否则返回用户id*/
    @Override
    public String getId() {
        // TextUtils.isEmpty treats both null and "" as absent. For example, mId "u1" with
        // mAnonymousId "a9" gives "a9", while mAnonymousId null or "" gives "u1".
        return TextUtils.isEmpty(mAnonymousId) ? mId : mAnonymousId;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public String getAvatar() {
        return mAvatarDentryId;
    }

    @Override
    public ChatRoomUserGender getGender() {
        // Mapping the stored int to an enum value is left to ChatRoomUserGender.getGender.
        return ChatRoomUserGender.getGender(mGender);
    }

    public int getRole() {
        return mRole;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setAvatar(String avatar) {
        mAvatarDentryId = avatar;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setGender(int gender) {
        mGender = gender;
    }

    public void setRole(int role) {
        mRole = role;
    }

    public void setAnonymousId(String anonymousId) {
        mAnonymousId = anonymousId;
    }

    /**
     * type为1表示我的详情被修改
     */
    public boolean isMyDetailModified() {
        return mType == 1;
    }

    @Override
    public String toString() {
        // The text leaves out mAvatarDentryId and mType.
        return "ChatRoomUser{" +
                ", mId='" + mId + '\'' +
                ", mName='" + mName + '\'' +
                ", mGender=" + mGender +
                ", mRole=" + mRole +
                ", mAnonymousId='" + mAnonymousId + '\'' +
                '}';
    }
}
