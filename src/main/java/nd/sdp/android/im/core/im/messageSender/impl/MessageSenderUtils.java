/*
 * Maps the core operator's integer send code for a local message ID onto a MessageStatus.
 */
package nd.sdp.android.im.core.im.messageSender.impl;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;

/**
 * 将底层传输层的发送状态转换为消息状态
 */
public final class MessageSenderUtils {
    private MessageSenderUtils() {
    }

    public static MessageStatus getRealStatusFromTransportLayer(String msgId) {
        int messageSendStatus = _IMManager.instance.getCoreOperator().getMessageSendStatus(msgId);
        // This starting value is replaced on every switch branch, so it never reaches the return.
        MessageStatus messageStatus = MessageStatus.SEND_SUCCESS;
        switch (messageSendStatus) {
            case 0:
                messageStatus= MessageStatus.SEND_SENDING;
                break;
            case 1:
                messageStatus= MessageStatus.SEND_SUCCESS;
                break;
            case 2:
                messageStatus= MessageStatus.SEND_FAIL;
                break;
            // Any code other than 0, 1 or 2, for example -1, is reported as failure, the same as
            // code 2.
            default:
                messageStatus= MessageStatus.SEND_FAIL;
        }

        return messageStatus;
    }

}
