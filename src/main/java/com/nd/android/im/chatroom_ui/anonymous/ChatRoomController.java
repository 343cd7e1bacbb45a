/*
 * Declares four actions on one room member: adding or removing admin rights, kicking, and
 * blacklisting. MemberManageCallback is the matching listener, with a loading signal, a finished
 * signal, and one success and one error method for each action.
 */
package com.nd.android.im.chatroom_ui.anonymous;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;

/**
 * Manages one member of a room: admin rights, kicking and the blacklist.
 */
public interface ChatRoomController {
    void addAdmin(IChatRoomMember member);

    void deleteAdmin(IChatRoomMember member);

    void kick(IChatRoomMember member);

    void addToBlacklist(IChatRoomMember member);

    /**
     * Each success method gets the member that was acted on, and each error method gets the
     * Throwable the action failed with.
     */
    interface MemberManageCallback {
        void onLoading();

        void onFinished();

        void onAdminAdded(IChatRoomMember member);

        void onAddAdminError(Throwable e);

        void onAdminDeleted(IChatRoomMember member);

        void onDeleteAdminError(Throwable e);

        void onKicked(IChatRoomMember member);

        void onKickError(Throwable e);

        void onBlacklistAdded(IChatRoomMember member);

        void onAddBlacklistError(Throwable e);
    }
}
