package com.nd.android.im.chatroom_ui.view.widget.hall;

import android.content.Context;

import com.nd.android.im.chatroom_ui.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A room of a hall list after the first, two of them side by side.
 */
public class ChatroomListItemDoubleView extends ChatroomListItemBaseView {

    public ChatroomListItemDoubleView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chatroom_list_item_double;
    }
}
