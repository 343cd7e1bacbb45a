/*
 * Strategy contract: sendMessage runs a message's send path within a conversation, and
 * getRealStatus reports that message's current send status as this sender sees it.
 */
package nd.sdp.android.im.core.im.messageSender;

import android.support.annotation.NonNull;

import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;

/**
 * 用于决定消息最终发送流程（直接发送、上传，多资源上传等）
 */
public interface IMessageSender {

    void sendMessage(@NonNull SDPMessageImpl message, @NonNull ConversationImpl conversationImpl);

    MessageStatus getRealStatus(@NonNull SDPMessageImpl iSDPMessage);
}
