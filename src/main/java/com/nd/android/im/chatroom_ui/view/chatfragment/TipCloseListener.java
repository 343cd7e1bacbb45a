/*
 * Click handler for the tip close icon. It calls hideTip on the fragment, which hides both the tip
 * text and the icon itself.
 */
package com.nd.android.im.chatroom_ui.view.chatfragment;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * @description 关闭天剑提示
 */
class TipCloseListener implements View.OnClickListener {
    final BaseChatRoomFragment fragment;

    TipCloseListener(BaseChatRoomFragment baseChatRoomFragment) {
        fragment = baseChatRoomFragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        fragment.hideTip();
    }
}
