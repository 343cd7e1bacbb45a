package com.nd.android.im.chatroom_ui.presenter.room;

import android.content.Context;
import android.support.annotation.StringRes;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomMemberRole;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomPolicy;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;

import java.util.List;

/**
 * The room detail screen: loads the room, its members and notice, and changes the room.
 */
public interface RoomDetailPresenter {

    void loadDetail();

    void loadMembers();

    void loadNotice();

    /**
     * Starts listening to room events (updates, removal, members, cache).
     */
    void loadAll();

    /**
     * Opens the room introduction.
     */
    void openChat(Context context);

    /**
     * Opens the room notice.
     */
    void leaveChat(Context context);

    void modifyName(String name);

    void modifyPolicy(ChatRoomPolicy policy);

    void modifyCover2(String path);

    void deleteRoom();

    void cancelAll();

    interface RoomDetailView {
        /**
         * Reloads the room detail.
         */
        void refresh();

        void toast(@StringRes int stringRes);

        void showRoom(IChatRoom room);

        /**
         * Shows the controls the user's role allows; canInvite tells if members may invite.
         */
        void showRole(ChatRoomMemberRole role, boolean canInvite);

        void showCover(String coverPath);

        void showMembers(List<IChatRoomMember> members);

        void showNotice(String notice);

        /**
         * The room is gone: the screen closes.
         */
        void onRoomRemoved();

        void showDetailLoading();

        void hideDetailLoading();

        void showProgress();

        void dismissProgress();

        void showMembersLoading();

        void hideMembersLoading();

        /**
         * Puts the join policy switch back after a failed change.
         */
        void resetPolicy();
    }
}
