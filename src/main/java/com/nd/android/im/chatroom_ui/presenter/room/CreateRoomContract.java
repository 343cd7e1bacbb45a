package com.nd.android.im.chatroom_ui.presenter.room;

import android.content.Context;
import android.support.annotation.StringRes;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.android.im.chatroom_ui.chatRoomEntry.CreateRoomEntry;

import java.util.List;

/**
 * Creates a room with the chosen members.
 */
public interface CreateRoomContract {
    void createRoom(CreateRoomEntry createRoomEntry, List<IChatUser> selectMembers);

    void cancel();

    interface CreateRoomView {
        Context getContext();

        void showToast(@StringRes int stringId);

        /**
         * The room is created (result true) or not; the ids are null when it is not.
         */
        void onCreateResult(boolean result, String conversationId, String roomId);
    }
}
