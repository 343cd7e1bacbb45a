/*
 * Holds one decoded page of chat room users: the JSON items array goes into mUserList, with count
 * beside it, and unknown fields are ignored. Callers read the users back as plain users or wrapped
 * as ChatRoomMember objects.
 */
package com.nd.android.im.chatroom_sdk.dao.chatUser;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.im.chatroom_sdk.bean.user.ChatRoomMember;
import com.nd.android.im.chatroom_sdk.bean.user.ChatRoomUser;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomMemberRole;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetUserListResult {
	@JsonProperty("count")
	public int count;
	@JsonProperty("items")
	private List<ChatRoomUser> mUserList = new ArrayList<ChatRoomUser>();

	public GetUserListResult() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * A null role gives each user its own role, mapped through ChatRoomMemberRole.getRole. A
	 * non-null role is given to every user alike. A null mUserList yields an empty list.
	 */
	public List<ChatRoomMember> getMemberList(ChatRoomMemberRole role) {
		List<ChatRoomMember> memberList = new ArrayList<>();
		if (mUserList != null) {
			for (ChatRoomUser user : mUserList) {
				if(role == null){
					memberList.add(new ChatRoomMember(user, ChatRoomMemberRole.getRole(user.getRole())));
				}else{
					memberList.add(new ChatRoomMember(user, role));
				}
			}

		}
		return memberList;
	}

	public List<ChatRoomUser> getUserList() {
		// A fresh list is filled, so callers can change the result without altering mUserList.
		List<ChatRoomUser> userList = new ArrayList<>();
		if (mUserList != null) {
			userList.addAll(mUserList);
		}
		return userList;
	}
}
