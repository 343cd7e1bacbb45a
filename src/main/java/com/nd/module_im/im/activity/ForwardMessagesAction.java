/*
 * Rx success callback that passes the loaded list of forwarded messages to MultiForwardMsgActivity
 * for display.
 */
package com.nd.module_im.im.activity;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.message.ForwardMessage;

import rx.functions.Action1;

class ForwardMessagesAction implements Action1 {
    final MultiForwardMsgActivity activity;
    ForwardMessagesAction(MultiForwardMsgActivity acitveActivity){
        activity = acitveActivity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override
    public void call(Object o) {
        // Unchecked cast: the upstream must emit a List of ForwardMessage, or the error appears
        // later, when the activity reads the elements.
        onForwardMessages((List<ForwardMessage>) o);
    }
    public void onForwardMessages(List<ForwardMessage> messages) {
        activity.showMergedMessages(messages);
    }
}
