/*
 * Click listener for ChatHistoryMsgSearchActivity whose onClick does nothing, so a view it is set
 * on takes clicks without any effect.
 */
package com.nd.module_im.im.activity;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class EmptyClickListener implements View.OnClickListener {

    final ChatHistoryMsgSearchActivity activity;

    EmptyClickListener(ChatHistoryMsgSearchActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
    }
}
