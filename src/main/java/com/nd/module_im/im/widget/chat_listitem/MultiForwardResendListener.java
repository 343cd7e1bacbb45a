/*
 * Retry button for a multi-forward message. It looks up the conversation by the message's
 * conversation id and, if one is found, deletes the message and then sends it again. If no
 * conversation is found, the tap does nothing.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 多消息转发重试
 */
class MultiForwardResendListener implements View.OnClickListener {
    final ChatItemView_MultiForward forwardView;

    MultiForwardResendListener(ChatItemView_MultiForward forwardView) {
        this.forwardView = forwardView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // The message is read from the view's helper at tap time, so the retry uses whatever
        // message is bound then.
        ISDPMessage message = forwardView.itemViewHelper.getMessage();
        IConversation conversation = _IMManager.instance.getConversation(message.getConversationId());
        if (conversation != null) {
            // The same message object is removed and then sent again.
            conversation.deleteMessage(message);
            conversation.sendMessage(message);
        }
    }
}
