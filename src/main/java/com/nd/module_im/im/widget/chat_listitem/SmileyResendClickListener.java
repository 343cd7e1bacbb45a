/*
 * Resend button for a smiley message. At tap time it reads the message bound to the smiley view
 * and passes it to the view presenter's doResend, so the current binding, not an earlier one, is
 * resent.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

class SmileyResendClickListener implements View.OnClickListener{
    final ChatItemView_Smiley smileyView;

    SmileyResendClickListener(ChatItemView_Smiley smileyView) {
        this.smileyView = smileyView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        ISDPMessage msg = smileyView.getData();
        smileyView.presenter.doResend(msg);
    }
}
