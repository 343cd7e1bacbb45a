/*
 * RecyclerView decoration that pads every item by half of a dimension resource on each side.
 */
package com.nd.android.im.chatroom_ui.view.activity.room;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.android.im.chatroom_ui.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Even spacing around the tags of the three-column tag grid.
 */
class CreateRoomTagDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    CreateRoomTagDecoration(CreateRoomTagActivity activity) {
        space = activity.getResources().getDimensionPixelSize(R.dimen.chatroom_room_tag_space);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring halves add up to the gap, e.g. a space of 9 gives 4 per side and 8 between
        // items, since integer division drops the odd pixel.
        int half = space / 2;
        outRect.set(half, half, half, half);
    }
}
