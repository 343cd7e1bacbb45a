package com.nd.android.im.chatroom_ui.presenter.anonymous;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;

import java.util.List;

/**
 * The member list of a room: admins and the first page of online members, then further pages.
 */
public interface MemberListContract {

    void loadMembers();

    void loadMoreMembers(int offset);

    boolean isLoading();

    interface MemberListCallback {
        /**
         * The current user, who is left out of the lists.
         */
        IChatRoomMember getSelfMember();

        /**
         * Admins already listed; further pages leave them out.
         */
        List<IChatRoomMember> getAdminList();

        void onMembersLoaded(List<IChatRoomMember> admins, List<IChatRoomMember> members);

        void onMembersLoadError(Throwable e);

        void onMoreMembersLoaded(List<IChatRoomMember> members);

        void onMoreMembersLoadError(Throwable e);
    }
}
