/*
 * Routes a click on the search screen's back view to ChatHistoryMsgSearchActivity.onBackPressed,
 * so it acts just like the system back key.
 */
package com.nd.module_im.im.activity;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class BackClickListener implements View.OnClickListener {

    final ChatHistoryMsgSearchActivity activity;

    BackClickListener(ChatHistoryMsgSearchActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
