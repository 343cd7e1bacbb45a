/*
 * When run, switches the ChatBottomView's window soft-input mode to adjust-resize. Because it is a
 * Runnable, the change can be posted to happen later rather than at once.
 */
package com.nd.module_im.im.widget.chat_bottom;

import android.view.WindowManager;

import com.nd.sdp.imapp.fix.Hack;

class SoftModeRunnable implements Runnable {
    final ChatBottomView chatBottomView;

    SoftModeRunnable(ChatBottomView chatBottomView) {
        this.chatBottomView = chatBottomView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        chatBottomView.setSoftMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
