/*
 * Runnable that asks the InputMethodManager to show the soft keyboard for the ChatBottomView input
 * field.
 */
package com.nd.module_im.im.widget.chat_bottom;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.nd.sdp.imapp.fix.Hack;

class ShowSoftInputRunnable implements Runnable {
    final ChatBottomView view;

    ShowSoftInputRunnable(ChatBottomView view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 make this an explicit request, not a SHOW_IMPLICIT or SHOW_FORCED one.
        imm.showSoftInput(view.inputEditText, 0);
    }
}
