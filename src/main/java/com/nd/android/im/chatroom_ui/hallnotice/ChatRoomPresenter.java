package com.nd.android.im.chatroom_ui.hallnotice;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomCategory;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;

import java.util.List;

/**
 * Fetches a room list of the hall: a refresh from the start, or the next page.
 */
public interface ChatRoomPresenter {

    void refresh(ChatRoomCategory chatRoomCategory);

    void loadMore(ChatRoomCategory chatRoomCategory);

    boolean isRefreshing();

    void cancelAll();

    interface ChatRoomListCallback {
        /**
         * Where the next page starts: the number of rooms already listed.
         */
        int getPage();

        /**
         * Rooms already listed; a next page drops them.
         */
        List<IChatRoom> getJoinedRooms();

        void onRefreshSuccess(List<IChatRoom> rooms);

        void onRefreshError(Throwable e);

        void onLoadMoreSuccess(List<IChatRoom> rooms);

        void onLoadMoreError(Throwable e);
    }
}
