/*
 * Paging trigger, attached by updateLoadState while the footer is NORMAL. On each scroll callback
 * it checks whether the list can still move down. At the bottom it either shows a network error
 * toast, or sets the footer to LOADING and asks the presenter for the next page of the current
 * category.
 */
package com.nd.android.im.chatroom_ui.view.hall;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;

import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.common.config.ChatRoomListConfig;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.utils.NetWorkUtils;

/**
 * @description 大厅列表滚动监听
 */
class HallScrollListener extends RecyclerView.OnScrollListener {
    final AbstractChatRoomListFragment fragment;

    HallScrollListener(AbstractChatRoomListFragment abstractChatRoomListFragment) {
        fragment = abstractChatRoomListFragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // canScrollVertically with direction 1 is false when the list cannot scroll any further
        // down, that is, when the end of the list is in view.
        boolean isBottom = !ViewCompat.canScrollVertically(recyclerView, 1);
        if (isBottom) {
            // When offline, the footer state and the listener are left unchanged, so a later
            // scroll at the bottom tries again.
            if (!NetWorkUtils.isNetworkAvaiable(fragment.getContext())) {
                ToastUtils.display(fragment.getContext(), R.string.chatroom_network_invalid);
                return;
            }
            fragment.adapter.setFooterState(ChatRoomListConfig.ChatRoomListMode.LOADING);
            fragment.presenter.loadMoreRooms(fragment.category);
        }
    }
}
