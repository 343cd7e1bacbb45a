/*
 * Turns presenter results into list changes on the fragment. First-page results choose between the
 * grid and the empty view, then reset the footer to NORMAL. Next-page results are appended, and
 * the footer becomes NORMAL or NO_MORE. It reads and writes the fragment's adapter, hallListener
 * and views directly.
 */
package com.nd.android.im.chatroom_ui.view.hall;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.android.im.chatroom_ui.common.config.ChatRoomListConfig;
import com.nd.android.im.chatroom_ui.contract.hall.ChatRoomPresenter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.utils.ArrayUtils;

/**
 * 列表加载回调
 */
class HallListLoadCallback implements ChatRoomPresenter.ChatRoomListCallback {
    final AbstractChatRoomListFragment fragment;

    HallListLoadCallback(AbstractChatRoomListFragment abstractChatRoomListFragment) {
        fragment = abstractChatRoomListFragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getRoomCount() {
        // Counts adapter items. Before the adapter exists, getRooms returns a new empty list, so
        // this gives 0.
        return getRooms().size();
    }

    @Override
    public void onLoadFailed(Throwable e) {
        // The error is not used and may be null, as when requestData finds no network. Either way
        // the empty view is shown.
        if (fragment.hallListener != null) {
            fragment.hallListener.updateView();
        }
        fragment.showEmptyView();
    }

    @Override
    public void onLoadSuccess(List<IChatRoom> rooms) {
        // A null or empty first page shows the empty view instead of the grid.
        if (ArrayUtils.isEmpty(rooms)) {
            fragment.showEmptyView();
            if (fragment.adapter != null) {
                fragment.adapter.setItems(rooms);//还是更新一下空数据
            }
        } else {
            fragment.showRooms(rooms);
        }
        if (fragment.hallListener != null) {
            fragment.hallListener.updateView();
        }
        // Switches back to NORMAL and attaches the scroll listener once the list view exists,
        // even when the list is empty.
        if (fragment.adapter != null) {
            fragment.updateLoadState(ChatRoomListConfig.ChatRoomListMode.NORMAL);
        }
    }

    @Override
    public List<IChatRoom> getRooms() {
        return fragment.adapter == null ? new ArrayList<IChatRoom>() : fragment.adapter.getItems();
    }

    @Override
    public void onLoadMoreFailed(Throwable e) {
        // A failed next page is treated as the end of the list, which detaches the scroll
        // listener.
        fragment.updateLoadState(ChatRoomListConfig.ChatRoomListMode.NO_MORE);
    }

    @Override
    public void onLoadMoreSuccess(List<IChatRoom> rooms) {
        // The adapter must exist here, since next pages are requested only by the scroll listener,
        // which is attached after the list is built. An empty page ends paging: 0 new rooms gives
        // NO_MORE, while 10 rooms gives NORMAL.
        fragment.adapter.addItems(rooms);
        if (ArrayUtils.isEmpty(rooms)) {
            fragment.updateLoadState(ChatRoomListConfig.ChatRoomListMode.NO_MORE);
        } else {
            fragment.updateLoadState(ChatRoomListConfig.ChatRoomListMode.NORMAL);
        }
    }
}
