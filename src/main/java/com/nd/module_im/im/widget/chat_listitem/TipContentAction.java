package com.nd.module_im.im.widget.chat_listitem;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/**
 * Shows the text of a tip row once it is built.
 */
class TipContentAction implements Action1<String> {

    final ChatListItemView_Tip itemView;

    TipContentAction(ChatListItemView_Tip itemView) {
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
