/*
 * A click listener holding a ChatBottomView reference, whose handler uses neither that view nor
 * the clicked view.
 */
package com.nd.module_im.im.widget.chat_bottom;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class ViewClickListener implements View.OnClickListener {
    final ChatBottomView chatBottomView;
    ViewClickListener(ChatBottomView chatBottomView) {
        this.chatBottomView = chatBottomView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are intentionally ignored.
    }
}
