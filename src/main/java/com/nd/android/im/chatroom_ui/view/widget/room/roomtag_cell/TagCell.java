package com.nd.android.im.chatroom_ui.view.widget.room.roomtag_cell;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.im.chatroom_ui.chatRoomEntry.ChatRoomSubjectWrapper;

/**
 * Decides how the tags of the create-room tag grid look.
 */
public interface TagCell {

    /**
     * The view type of a tag.
     */
    int getViewType(ChatRoomSubjectWrapper tag);

    /**
     * The builder of the views of one view type.
     */
    CellViewCreator createCellView(ViewGroup parent, int viewType);

    interface CellViewCreator {
        /**
         * Builds a view that implements {@link TagCellView}.
         */
        View createView(Context context);
    }
}
