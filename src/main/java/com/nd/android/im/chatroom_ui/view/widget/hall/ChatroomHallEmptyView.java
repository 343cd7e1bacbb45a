/*
 * A vertical layout that inflates the hall's empty-state content into itself and asks to fill its
 * parent.
 */
package com.nd.android.im.chatroom_ui.view.widget.hall;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.nd.android.im.chatroom_ui.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Shown by the hall in place of the lists when neither holds a room.
 */
public class ChatroomHallEmptyView extends LinearLayout {

    public ChatroomHallEmptyView(Context context) {
        super(context);
        // The parameters are AbsListView ones, the type a list-view parent expects for its
        // children, and both sides match the parent.
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.MATCH_PARENT));
        setOrientation(VERTICAL);
        // Passing true attaches the inflated views directly inside this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.chatroom_hall_empty_view, this, true);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
