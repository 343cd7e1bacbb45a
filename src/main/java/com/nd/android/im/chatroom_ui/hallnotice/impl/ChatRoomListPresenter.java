/*
 * Serves the hall list contract by handing each call to a loader from the hallnotice package that
 * is fixed to anonymous rooms. loadRooms and loadMoreRooms go to the loader's refresh and
 * loadMore. Results come back through ListCallbackAdapter, which forwards them to this presenter's
 * callback field. release cancels the loader and clears that field, and every adapter method
 * checks the field for null, so results that arrive later are dropped.
 */
package com.nd.android.im.chatroom_ui.hallnotice.impl;

import android.support.annotation.NonNull;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomCategory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.android.im.chatroom_ui.contract.hall.ChatRoomPresenter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * Room list of the anonymous hall, fetched through {@link ChatRoomListPresenter2}.
 */
public class ChatRoomListPresenter implements ChatRoomPresenter {
    /**
     * Package-private and not final because release sets it to null; the adapter reads it anew on
     * every call instead of keeping its own reference.
     */
    ChatRoomPresenter.ChatRoomListCallback callback;
    private final ChatRoomListPresenter2 loader;

    public ChatRoomListPresenter(@NonNull ChatRoomPresenter.ChatRoomListCallback callback) {
        this.callback = callback;
        // The adapter holds this presenter, not the callback, so clearing callback in release also
        // cuts off whatever the loader reports afterwards.
        loader = new AnonymousRoomListLoader(new ListCallbackAdapter(this));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void loadRooms(ChatRoomCategory category) {
        loader.refresh(category);
    }

    @Override
    public void loadMoreRooms(ChatRoomCategory category) {
        loader.loadMore(category);
    }

    @Override
    public boolean hasMore() {
        return loader.isRefreshing();
    }

    @Override
    public void release() {
        // Cancelling comes before clearing the callback, and any result still delivered meets the
        // adapter's null checks and goes nowhere.
        loader.cancelAll();
        callback = null;
    }

    /**
     * Fetches anonymous rooms.
     */
    private static class AnonymousRoomListLoader extends ChatRoomListPresenter2 {
        AnonymousRoomListLoader(@NonNull com.nd.android.im.chatroom_ui.hallnotice.ChatRoomPresenter.ChatRoomListCallback view) {
            super(view);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Supplies ANONYMOUS as the room type to the base loader; it is the one thing this
         * subclass changes.
         */
        @NonNull
        @Override
        protected ChatRoomType getChatRoomType() {
            return ChatRoomType.ANONYMOUS;
        }
    }

    /**
     * Passes the loader's results on to the list callback; nothing arrives after release.
     */
    private static class ListCallbackAdapter implements com.nd.android.im.chatroom_ui.hallnotice.ChatRoomPresenter.ChatRoomListCallback {
        final ChatRoomListPresenter owner;

        ListCallbackAdapter(ChatRoomListPresenter owner) {
            this.owner = owner;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public int getPage() {
            // Hands the view's room count to the loader as its page value; for example, with 20
            // rooms shown the loader gets 20. After release it returns 0.
            return owner.callback == null ? 0 : owner.callback.getRoomCount();
        }

        @Override
        public List<IChatRoom> getJoinedRooms() {
            // After release this returns a new empty list rather than null.
            return owner.callback == null ? new ArrayList<IChatRoom>() : owner.callback.getRooms();
        }

        @Override
        public void onRefreshSuccess(List<IChatRoom> rooms) {
            // Refresh results go to onLoadSuccess or onLoadFailed, and next-page results go to
            // onLoadMoreSuccess or onLoadMoreFailed; each is skipped once release has cleared the
            // callback.
            if (owner.callback != null) {
                owner.callback.onLoadSuccess(rooms);
            }
        }

        @Override
        public void onRefreshError(Throwable e) {
            if (owner.callback != null) {
                owner.callback.onLoadFailed(e);
            }
        }

        @Override
        public void onLoadMoreSuccess(List<IChatRoom> rooms) {
            if (owner.callback != null) {
                owner.callback.onLoadMoreSuccess(rooms);
            }
        }

        @Override
        public void onLoadMoreError(Throwable e) {
            if (owner.callback != null) {
                owner.callback.onLoadMoreFailed(e);
            }
        }
    }
}
