/*
 * A TagCell that gives every tag the same view type and builds a DefaultTagCellView for it.
 */
package com.nd.android.im.chatroom_ui.view.widget.room.roomtag_cell;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.im.chatroom_ui.chatRoomEntry.ChatRoomSubjectWrapper;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Every tag looks the same: its name in a box.
 */
public class DefaultTagCell implements TagCell {
    private static final int VIEW_TYPE_DEFAULT = 0;

    public DefaultTagCell() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getViewType(ChatRoomSubjectWrapper tag) {
        // The tag is ignored, so any tag, even null, gets type 0.
        return VIEW_TYPE_DEFAULT;
    }

    @Override
    public CellViewCreator createCellView(ViewGroup parent, int viewType) {
        // Neither parent nor viewType is used, and a new creator is returned on each call.
        return new DefaultCellViewCreator();
    }

    /**
     * Static, so it holds no reference to the outer TagCell.
     */
    private static class DefaultCellViewCreator implements CellViewCreator {
        DefaultCellViewCreator() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public View createView(Context context) {
            // Each call builds a fresh view.
            return new DefaultTagCellView(context);
        }
    }
}
