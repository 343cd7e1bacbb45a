package com.nd.android.im.chatroom_ui.view.widget.hall;

import android.content.Context;

import com.nd.android.im.chatroom_ui.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The first room of a hall list, shown over the full width with a big cover.
 */
public class ChatroomListItemSingleView extends ChatroomListItemBaseView {

    public ChatroomListItemSingleView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chatroom_list_item_single;
    }
}
