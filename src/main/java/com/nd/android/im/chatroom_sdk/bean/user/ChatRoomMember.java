/*
 * Pairs a ChatRoomUser with that user's role in one room, exposes the user's fields through
 * IChatRoomMember, and serves as a cache value keyed by user id. Equality, key and every profile
 * getter delegate to the wrapped user and return null when it is null. The role is held here and
 * can be changed after construction.
 */
package com.nd.android.im.chatroom_sdk.bean.user;

import com.nd.android.im.chatroom_sdk.interfaces.ICacheData;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomMemberRole;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomUserGender;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 封装成员和其在当前房间中角色的bean
 *
 */
public class ChatRoomMember implements ICacheData<String>, IChatRoomMember {

    private final ChatRoomUser mUser;
    private ChatRoomMemberRole mRole;

    public ChatRoomMember(ChatRoomUser user, ChatRoomMemberRole role)
    {
        mUser = user;
        mRole = role;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setRole(ChatRoomMemberRole role)
    {
        mRole = role;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ChatRoomMember)) return false;

        ChatRoomMember that = (ChatRoomMember) obj;

        // Equality ignores the role, so two members wrapping equal users match even when their
        // roles differ; hashCode follows the same rule.
        return mUser != null ? mUser.equals(that.mUser) : that.mUser == null;

    }

    @Override
    public int hashCode() {
        return mUser != null ? mUser.hashCode() : 0;
    }

    @Override
    public String getKey() {
        // The key comes from the user's getId, which prefers the anonymous id over the real id.
        return mUser == null ? null : mUser.getId();
    }

    @Override
    public String getId() {
        return mUser == null ? null : mUser.getId();
    }

    @Override
    public String getName() {
        return mUser == null ? null : mUser.getName();
    }

    @Override
    public String getAvatar() {
        return mUser == null ? null : mUser.getAvatar();
    }

    @Override
    public ChatRoomMemberRole getRole() {
        // A null role reads as MEMBER, so callers never receive null from this getter.
        return mRole == null ? ChatRoomMemberRole.MEMBER : mRole;
    }

    @Override
    public ChatRoomUserGender getGender() {
        return mUser == null ? null : mUser.getGender();
    }

    public ChatRoomUser getUser() {
        return mUser;
    }
}
