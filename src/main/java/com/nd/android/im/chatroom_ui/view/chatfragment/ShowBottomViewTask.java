/*
 * Runnable posted by BaseChatRoomFragment.showBottomView. It makes the inherited bottom view
 * visible when it runs from the UI thread's message queue.
 */
package com.nd.android.im.chatroom_ui.view.chatfragment;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class ShowBottomViewTask implements Runnable {
    final BaseChatRoomFragment fragment;

    ShowBottomViewTask(BaseChatRoomFragment baseChatRoomFragment) {
        fragment = baseChatRoomFragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        fragment.mBottomView.setVisibility(View.VISIBLE);
    }
}
