/*
 * Sends a message without tracking its outcome: its status is always reported as sending, and no
 * status change is ever notified.
 */
package nd.sdp.android.im.core.im.messageSender.impl;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.messageSender.IMessageSender;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;

public class NoNeedFeedBackMessageSender implements IMessageSender{

    @Override
    public MessageStatus getRealStatus(SDPMessageImpl sdpMessage) {
        // This is a fixed answer for every message, including null.
        return MessageStatus.SEND_SENDING;
    }

    @Override
    public void sendMessage(@NonNull SDPMessageImpl message, @NonNull ConversationImpl conversationImpl) {
        message.packMessage();
        // A conversation with an empty ID gets nothing sent, and the caller is not told.
        if(!TextUtils.isEmpty(conversationImpl.getBean().getConversationId())) {
            _IMManager.instance.getCoreOperator().sendMessage(message);
        }
    }
}
