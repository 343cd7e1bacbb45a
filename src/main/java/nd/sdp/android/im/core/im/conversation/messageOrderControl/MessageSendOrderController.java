/*
 * Sends a conversation's outgoing messages so that messages marked for in-order sending go out one
 * at a time per content type. sendMessage passes messages without that mark straight to the sender
 * chosen by their sender type. Marked messages go through enqueueMessage into a per-content-type
 * queue held in an OrderedMessage, and only the queue head is handed to a sender. When the head
 * finishes, sendNext must be called with it to drop it and send the next one. deleteMessage drops
 * a message without sending anything.
 */
package nd.sdp.android.im.core.im.conversation.messageOrderControl;

import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.ConcurrentLinkedQueue;

import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.imUtils.IMSDKMessageUtils;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.messageSender.IMessageSender;
import nd.sdp.android.im.core.im.messageSender.MessageSenderFactory;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;

/**
 * 消息发送队列管理
 */
public class MessageSendOrderController {
    /**
     * Conversation passed to every sender and status notification; fixed at construction.
     */
    private final ConversationImpl conversation;
    /**
     * Per-content-type queues; a message stays queued from enqueue until sendNext or deleteMessage
     * removes it, so the head is the message in flight.
     */
    private final OrderedMessage orderedMessages = new OrderedMessage();

    public MessageSendOrderController(@NonNull ConversationImpl conversation) {
        this.conversation = conversation;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The status is set to sending before queuing, so waiting messages also show as sending. Only
     * an empty queue triggers an immediate send; otherwise the message waits for sendNext. A
     * message already queued is not added twice. When getQueue returns null, which happens for a
     * null content type, the message is sent at once without ordering.
     */
    private void enqueueMessage(@NonNull SDPMessageImpl message) {
        ConcurrentLinkedQueue<SDPMessageImpl> queue = this.orderedMessages.getQueue(message.getContentType());
        if (queue == null) {
            sendMessageNow(message);
        } else {
            IMSDKMessageUtils.setStatusAndNotify(MessageStatus.SEND_SENDING, message, conversation);
            if (queue.isEmpty()) {
                queue.add(message);
                Log.d("MessageSendOrderControl", "next:" + message.getMsgId());
                sendMessageNow(message);
            } else if (!queue.contains(message)) {
                queue.add(message);
            }
        }
    }

    /**
     * Looks up the sender for the message's sender type; when the factory has none, nothing is
     * sent and no status changes here.
     */
    private void sendMessageNow(@NonNull SDPMessageImpl message){
        IMessageSender messageSender = MessageSenderFactory.INSTANCE.getMessageSender(message.getSenderType());
        if (messageSender != null) {
            messageSender.sendMessage(message, conversation);
        }
    }

    public void clear() {
        this.orderedMessages.clear();
    }

    /**
     * Removes a message without triggering the next send; a queue left empty is dropped from the
     * map.
     */
    public void deleteMessage(SDPMessageImpl message) {
        if (message != null && message.isSendInOrder()) {
            String controlId = message.getContentType();
            ConcurrentLinkedQueue<SDPMessageImpl> queue = this.orderedMessages.getQueue(controlId);
            if (queue != null) {
                queue.remove(message);
                if (queue.isEmpty()) {
                    this.orderedMessages.remove(controlId);
                }

            }
        }
    }

    /**
     * Messages not marked for in-order sending skip the queues entirely.
     */
    public void sendMessage(@NonNull SDPMessageImpl message) {
        if (message != null) {
            if (message.isSendInOrder()) {
                enqueueMessage(message);
            } else {
                sendMessageNow(message);
            }

        }
    }

    /**
     * Called with the message that just finished. It removes that message and sends the new head,
     * or drops the queue from the map when nothing is left.
     */
    public void sendNext(SDPMessageImpl message) {
        if (message != null && message.isSendInOrder()) {
            String controlId = message.getContentType();
            ConcurrentLinkedQueue<SDPMessageImpl> queue = this.orderedMessages.getQueue(controlId);
            if (queue != null) {
                queue.remove(message);
                SDPMessageImpl next = queue.peek();
                if (next == null) {
                    this.orderedMessages.remove(controlId);
                } else {
                    Log.d("MessageSendOrderControl", "now:" + message.getMsgId() + ",status:" + message.getStatus() + ",next:" + next.getMsgId());
                    long currentTime = message.getTime();
                    // After a success, the waiting messages get times one apart after the sent one
                    // so they sort after it. For example, a message sent at 1000 with two waiting
                    // gives them 1001 and 1002.
                    if (message.getStatus() == MessageStatus.SEND_SUCCESS) {
                        for (Object obj : queue.toArray()) {
                            currentTime++;
                            ((SDPMessageImpl) obj).setTime(currentTime);
                        }
                    }
                    Log.d("MessageSendOrderControl", "next.getTime():" + next.getTime() + ",currentTime:" + message.getTime());
                    sendMessageNow(next);
                }
            }
        }
    }

}
