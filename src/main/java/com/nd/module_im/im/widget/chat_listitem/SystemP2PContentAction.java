package com.nd.module_im.im.widget.chat_listitem;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/**
 * Shows the text of a system notice row once it is built.
 */
class SystemP2PContentAction implements Action1<String> {

    final ChatListItemView_System_P2P itemView;

    SystemP2PContentAction(ChatListItemView_System_P2P itemView) {
        this.itemView = itemView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(String text) {
        itemView.setRealContent(text);
    }
}
