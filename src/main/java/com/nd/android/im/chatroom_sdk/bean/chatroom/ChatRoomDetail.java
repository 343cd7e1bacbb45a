/*
 * Jackson-mapped room record from the server, with unknown JSON fields ignored.
 * getConcreteChatRoom turns it into an AnonymousChatRoom or a RealNameChatRoom for a given role
 * value and owner user. Equality uses only the gid value.
 */
package com.nd.android.im.chatroom_sdk.bean.chatroom;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.im.chatroom_sdk.bean.user.ChatRoomUser;
import com.nd.android.im.chatroom_sdk.sdk.bean.ChatRoomInfo;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomMemberRole;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomPolicy;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomStatus;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.utils.IMReflectUtils;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatRoomDetail {

    @JsonProperty("name")
    private String mName;

    @JsonProperty("policy")
    private int mPolicy;

    @JsonProperty("subject_id")
    private String mSubjectId;

    @JsonProperty("subject_name")
    private String mSubjectName;

    @JsonProperty("summary")
    private String mSummary;

    /**
     * JSON gid becomes the room ID and the only equality key, while core_gid is kept separately in
     * mGid.
     */
    @JsonProperty("gid")
    private String mId;

    @JsonProperty("convid")
    private String mConversationId;

    @JsonProperty("object_id")
    private String mInsulateId;

    @JsonProperty("num")
    private int mOnlineCount;

    @JsonProperty("create_time")
    private String mCreateTime;

    @JsonProperty("status")
    private int mStatus;

    @JsonProperty("owner_id")
    private String mOwnerId;

    @JsonProperty("type")
    private int mType;

    @JsonProperty("core_gid")
    private String mGid;

    public ChatRoomDetail() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ChatRoomDetail)) return false;

        ChatRoomDetail that = (ChatRoomDetail) o;

        return mId != null ? mId.equals(that.mId) : that.mId == null;
    }

    /**
     * The type code picks the subclass: a code that maps to ANONYMOUS gives AnonymousChatRoom, and
     * any other code gives RealNameChatRoom.
     */
    public AbstractChatRoom getConcreteChatRoom(int roleValue, ChatRoomUser user) {
        AbstractChatRoom result;
        if (ChatRoomType.getType(mType) == ChatRoomType.ANONYMOUS) {
            result = new AnonymousChatRoom();
        } else {
            result = new RealNameChatRoom();
        }

        result.setRole(ChatRoomMemberRole.getRole(roleValue));

        ChatRoomInfo chatRoomInfo = new ChatRoomInfo();
        chatRoomInfo.setName(mName);
        chatRoomInfo.setPolicy(ChatRoomPolicy.getPolicy(mPolicy));
        chatRoomInfo.setSubjectId(mSubjectId);
        // Subject name and type are written by reflection into ChatRoomInfo fields named
        // mSubjectName and mType, so renaming those fields in ChatRoomInfo breaks this copy.
        IMReflectUtils.setValue(chatRoomInfo, "mSubjectName", mSubjectName);
        chatRoomInfo.setSummary(mSummary);
        IMReflectUtils.setValue(chatRoomInfo, "mType", mType);
        result.setRoomInfo(chatRoomInfo);

        result.setConversationId(mConversationId);
        result.setCreateTime(mCreateTime);
        result.setRoomId(mId);
        result.setInsulateId(mInsulateId);
        result.setOnlineCount(mOnlineCount);
        // Owner ID and room ID are set before setOwner, because setOwner uses both when it falls
        // back to the server lookup.
        result.setOwnerId(mOwnerId);

        // An anonymous room needs an owner user. Without one the method returns null and no room
        // is built; otherwise the owner ID is stored as that user's anonymous ID. For a real-name
        // room, a null user makes setOwner start the background owner lookup.
        if (mType == ChatRoomType.ANONYMOUS.getValue()) {
            if (user == null) {
                return null;
            }
            user.setAnonymousId(mOwnerId);
        }
        result.setOwner(user);

        result.setStatus(ChatRoomStatus.getStatus(mStatus));
        result.setSubjectName(mSubjectName);
        result.setGid(mGid);
        return result;
    }

    @Override
    public int hashCode() {
        // Matches equals: the hash of the gid, or 0 when it is null.
        return mId != null ? mId.hashCode() : 0;
    }
}
