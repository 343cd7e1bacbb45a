package com.nd.module_im.im.widget.chat_listitem;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The agree and refuse buttons of a friend or group request row: the presenter answers the
 * request as the tapped button says.
 */
class SystemP2POperationClickListener implements View.OnClickListener {

    final ChatListItemView_System_P2P itemView;

    SystemP2POperationClickListener(ChatListItemView_System_P2P itemView) {
        this.itemView = itemView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        itemView.systemPresenter.btnClick(v);
    }
}
