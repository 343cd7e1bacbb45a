/*
 * Conversation extension pairing a message id with a read time; IConversation_P2P emits it through
 * getReceiptObservable.
 */
package nd.sdp.android.im.sdk.im.conversation;

public interface IConversationExt_Receipt extends IConversationExt {
    long getMsgId();

    long getReadTime();

    boolean isValid();
}
