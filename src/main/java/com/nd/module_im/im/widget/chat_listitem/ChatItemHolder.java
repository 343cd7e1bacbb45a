package com.nd.module_im.im.widget.chat_listitem;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Holds the file item whose file is opened once the storage permission is granted.
 */
class ChatItemHolder {

    final ChatItemView_File itemView;

    ChatItemHolder(ChatItemView_File itemView) {
        this.itemView = itemView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
