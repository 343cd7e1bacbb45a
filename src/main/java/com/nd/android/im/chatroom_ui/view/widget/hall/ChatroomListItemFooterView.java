/*
 * A footer row with a spinner and a status text whose look follows a ChatRoomListConfig list mode.
 * Callers switch it through setState.
 */
package com.nd.android.im.chatroom_ui.view.widget.hall;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.common.config.ChatRoomListConfig;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The last row of a hall list: a spinner while the next page loads, a note at the end of the list.
 */
public class ChatroomListItemFooterView extends LinearLayout {
    private ProgressBar progressBar;
    private TextView stateView;

    public ChatroomListItemFooterView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.chatroom_list_item_footer, this, true);
        progressBar = (ProgressBar) findViewById(R.id.pb_footer);
        stateView = (TextView) findViewById(R.id.tv_footer_state);
        // Starts in NORMAL, so a fresh footer shows no spinner.
        setState(ChatRoomListConfig.ChatRoomListMode.NORMAL);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The state must not be null, because switching on a null enum throws NullPointerException.
     * Each mode sets its own text.
     */
    public void setState(@NonNull ChatRoomListConfig.ChatRoomListMode state) {
        switch (state) {
            // The only case that shows the progress bar.
            case LOADING:
                progressBar.setVisibility(View.VISIBLE);
                stateView.setText(R.string.chatroom_list_footer_loading);
                break;
            // The end of the list hides the spinner and shows the no-more text.
            case NO_MORE:
                progressBar.setVisibility(View.GONE);
                stateView.setText(R.string.chatroom_list_footer_no_more);
                break;
            // NORMAL and any mode not listed above land here, with the spinner hidden.
            default:
                progressBar.setVisibility(View.GONE);
                stateView.setText(R.string.chatroom_list_footer_normal);
                break;
        }
    }
}
