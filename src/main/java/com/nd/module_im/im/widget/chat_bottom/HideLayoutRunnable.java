/*
 * Runnable that hides the ChatBottomView menu layout and asks the view to use
 * SOFT_INPUT_ADJUST_RESIZE, so the keyboard resizes the window again once the menu area is gone.
 */
package com.nd.module_im.im.widget.chat_bottom;

import android.view.View;
import android.view.WindowManager;

import com.nd.sdp.imapp.fix.Hack;

class HideLayoutRunnable implements Runnable {
    final ChatBottomView view;

    HideLayoutRunnable(ChatBottomView view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        view.menuLayout.setVisibility(View.GONE);
        view.setSoftMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
