/*
 * Read access to a message's ids, sequence numbers, conversation, content, QoS and feedback need;
 * setResendAndSave is its only method that changes anything.
 */
package com.nd.sdp.core.aidl;

public interface IMessage {
    String getContentType();

    String getConversationId();

    int getConversationType();

    long getInboxMsgId();

    String getLocalMsgID();

    long getMsgId();

    long getMsgSeq();

    int getQosFlag();

    int getResend();

    String getSendContent();

    int getSeq();

    long getTime();

    boolean isNeedFeedback();

    void setResendAndSave(int nResend);
}
