package com.nd.android.im.chatroom_ui.presenter.room;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.android.im.chatroom_ui.chatRoomEntry.CreateRoomEntry;

import java.util.List;

/**
 * Creates a room with the chosen members.
 */
public interface CreateRoomPresenterBase {
    void createRoom(CreateRoomEntry createRoomEntry, List<IChatUser> selectMembers);

    void cancel();
}
