package com.nd.android.im.chatroom_ui.contract.hall;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomCategory;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;

import java.util.List;

/**
 * Loads one room list of the hall (hot or new), page by page.
 */
public interface ChatRoomPresenter {

    /**
     * Loads the list from its start.
     */
    void loadRooms(ChatRoomCategory category);

    /**
     * Loads the page after the rooms already shown.
     */
    void loadMoreRooms(ChatRoomCategory category);

    /**
     * True while a load is running.
     */
    boolean hasMore();

    void release();

    interface ChatRoomListCallback {
        int getRoomCount();

        List<IChatRoom> getRooms();

        void onLoadSuccess(List<IChatRoom> rooms);

        void onLoadFailed(Throwable e);

        void onLoadMoreSuccess(List<IChatRoom> rooms);

        void onLoadMoreFailed(Throwable e);
    }
}
