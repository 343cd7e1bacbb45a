/*
 * Handles a tap in the create-room tag grid. It marks only the tapped tag as selected, redraws the
 * grid through its adapter, and opens the room detail step with the tag's subject id.
 */
package com.nd.android.im.chatroom_ui.view.base.recycler;

import android.view.View;

import com.nd.android.im.chatroom_ui.chatRoomEntry.ChatRoomSubjectWrapper;
import com.nd.android.im.chatroom_ui.view.activity.room.CreateRoomDetailActivity;
import com.nd.android.im.chatroom_ui.view.widget.room.roomtag_cell.TagCellView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * A tap on a tag selects it alone and goes on to the room detail step with its subject.
 */
class TagClickListener implements TagCellView.OnTagClickListener {
    final RoomTagAdapter adapter;

    TagClickListener(RoomTagAdapter adapter) {
        this.adapter = adapter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onTagClick(View view, List<ChatRoomSubjectWrapper> tags, ChatRoomSubjectWrapper tag) {
        for (ChatRoomSubjectWrapper wrapper : tags) {
            // Wrappers are compared by identity, so only the tapped wrapper object stays selected
            // and every other one is cleared.
            wrapper.setSelected(wrapper == tag);
        }
        // Redraws every cell so that the cleared tags lose their mark.
        adapter.notifyDataSetChanged();
        // A tag without a subject still becomes selected but opens nothing.
        if (tag.getSubject() != null) {
            CreateRoomDetailActivity.start(view.getContext(), tag.getSubject().getId());
        }
    }
}
