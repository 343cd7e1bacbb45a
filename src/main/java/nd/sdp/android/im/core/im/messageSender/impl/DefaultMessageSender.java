/*
 * Sends a message straight through the core operator with no upload step, and reads its status
 * back from the transport layer by local message ID.
 */
package nd.sdp.android.im.core.im.messageSender.impl;

import android.support.annotation.NonNull;

import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.imUtils.IMSDKMessageUtils;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.messageSender.IMessageSender;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;

/**
 * 默认消息发送器
 */
public class DefaultMessageSender implements IMessageSender {

    @Override
    public MessageStatus getRealStatus(SDPMessageImpl sdpMessage) {

        // A null message has no local ID to look up, so it is reported as failed.
        if (null == sdpMessage) {
            return MessageStatus.SEND_FAIL;
        }

        return MessageSenderUtils.getRealStatusFromTransportLayer(sdpMessage.getLocalMsgID());

    }

    @Override
    public void sendMessage(@NonNull SDPMessageImpl sdpMessage, @NonNull ConversationImpl conversationImpl) {
        sdpMessage.packMessage();//组装底层data
        // The sending status is set and announced before the message is handed to the core
        // operator.
        IMSDKMessageUtils.setStatusAndNotify(MessageStatus.SEND_SENDING, sdpMessage, conversationImpl);
        _IMManager.instance.getCoreOperator().sendMessage(sdpMessage);
    }

}
