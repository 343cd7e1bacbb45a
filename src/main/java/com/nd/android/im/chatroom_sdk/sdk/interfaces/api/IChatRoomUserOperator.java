/*
 * RxJava contract for member and user calls on a room: admins, blacklist, invitations, kicks,
 * lookups and the current user. Each call emits its result through an Observable.
 */
package com.nd.android.im.chatroom_sdk.sdk.interfaces.api;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;

import java.util.List;

import rx.Observable;

/**
 * Member and user operations of a room type.
 */
public interface IChatRoomUserOperator {
    /**
     * Batch calls take a list of targets and emit a List of Boolean rather than one flag.
     */
    Observable<List<Boolean>> addAdmin(String roomId, List<String> targets);

    Observable<List<Boolean>> addBlacklist(String roomId, List<String> targets);

    Observable<List<Boolean>> deleteAdmin(String roomId, List<String> ids);

    Observable<List<Boolean>> deleteBlacklist(String roomId, List<String> ids);

    /**
     * Admin and online-member lists are paged by offset and count.
     */
    Observable<List<IChatRoomMember>> getAdminList(String roomId, int offset, int count);

    Observable<List<IChatUser>> getBlacklist(String roomId, int offset, int count);

    /**
     * The room id is an int here, while every other method takes it as a String.
     */
    Observable<List<IChatUser>> getInvitationList(int roomId);

    Observable<List<IChatRoomMember>> getMemberInfo(String roomId, List<String> ids);

    Observable<List<IChatRoomMember>> getOnlineMembers(String roomId, int offset, int count);

    /**
     * Looks up users by id without a room, so it emits IChatUser values rather than members.
     */
    Observable<List<IChatUser>> getUserInfo(List<String> ids);

    /**
     * Emits one Boolean for the whole invitation, not one per id.
     */
    Observable<Boolean> invite(String roomId, List<String> ids);

    Observable<List<Boolean>> kick(String roomId, List<String> targets);

    /**
     * Emits the current user's own details.
     */
    Observable<IChatUser> getMyDetail();
}
