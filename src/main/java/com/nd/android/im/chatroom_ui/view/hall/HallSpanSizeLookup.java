/*
 * Span sizes for the two-column hall grid: position 0 and the footer take 2 spans, and every other
 * item takes 1. For example, item 0 fills a row, items 1 and 2 share the next row, and the footer
 * fills the last row.
 */
package com.nd.android.im.chatroom_ui.view.hall;

import android.support.v7.widget.GridLayoutManager;

import com.nd.sdp.imapp.fix.Hack;

class HallSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final AbstractChatRoomListFragment fragment;

    HallSpanSizeLookup(AbstractChatRoomListFragment abstractChatRoomListFragment) {
        fragment = abstractChatRoomListFragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getSpanSize(int position) {
        return (position == 0 || fragment.adapter.isFooterPosition(position)) ? 2 : 1;
    }
}
