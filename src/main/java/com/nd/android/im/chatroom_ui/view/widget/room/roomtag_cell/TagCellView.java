package com.nd.android.im.chatroom_ui.view.widget.room.roomtag_cell;

import android.view.View;

import com.nd.android.im.chatroom_ui.chatRoomEntry.ChatRoomSubjectWrapper;

import java.util.List;

/**
 * A view showing one tag of the tag grid.
 */
public interface TagCellView {

    /**
     * Shows tag, one of tags; a tap on the view goes to listener.
     */
    void bind(List<ChatRoomSubjectWrapper> tags, ChatRoomSubjectWrapper tag, OnTagClickListener listener);

    interface OnTagClickListener {
        void onTagClick(View view, List<ChatRoomSubjectWrapper> tags, ChatRoomSubjectWrapper tag);
    }
}
