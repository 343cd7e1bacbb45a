/*
 * A framed tag cell that inflates a single name label and shows a tag's subject name. The label is
 * marked selected while the tag is selected. Taps go to the listener given in bind.
 */
package com.nd.android.im.chatroom_ui.view.widget.room.roomtag_cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.chatRoomEntry.ChatRoomSubjectWrapper;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * The name of a tag in a box that is marked while the tag is selected.
 */
public class DefaultTagCellView extends FrameLayout implements TagCellView {
    private final TextView nameView;

    public DefaultTagCellView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.chatroom_room_item_tag, this, true);
        nameView = (TextView) findViewById(R.id.tv_tag_name);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void bind(final List<ChatRoomSubjectWrapper> tags, final ChatRoomSubjectWrapper tag,
                     final OnTagClickListener listener) {
        // A tag without a subject shows an empty label instead of failing.
        nameView.setText(tag.getSubject() == null ? "" : tag.getSubject().getName());
        // Copies the selection held at bind time; a later change shows only after the cell is
        // bound again.
        nameView.setSelected(tag.isSelected());
        // Each bind replaces the previous click listener, so a reused cell reports the tag it was
        // last bound to.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, taps do nothing.
                if (listener != null) {
                    listener.onTagClick(v, tags, tag);
                }
            }
        });
    }
}
