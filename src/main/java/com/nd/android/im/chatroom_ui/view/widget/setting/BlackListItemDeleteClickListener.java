package com.nd.android.im.chatroom_ui.view.widget.setting;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The delete icon of a blacklist row: hands the row's user to the list's selector for removal.
 */
class BlackListItemDeleteClickListener implements View.OnClickListener {
    final ChatroomBlackListItemView itemView;

    BlackListItemDeleteClickListener(ChatroomBlackListItemView itemView) {
        this.itemView = itemView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // Padding cells have no user.
        if (itemView.user != null && itemView.itemListener != null) {
            itemView.itemListener.onSelectChanged(itemView.user, false);
        }
    }
}
