/*
 * Mutable model of an arrived message: content, message, inbox and sequence ids, owner, sender,
 * conversation and its type, platform, time, flag, QoS and the listen, ack, read and recall
 * states. Every getter or is-method has one setter of the same type. The interface links no field
 * to another, so any consistency between them rests on implementers.
 */
package com.nd.sdp.core.aidl;

public interface IArriveMessage {
    boolean isListen();

    boolean isNeedAck();

    boolean isRead();

    boolean isRecall();

    String getContent();

    int getConvType();

    String getConversationId();

    int getFlag();

    long getInboxMsgId();

    long getMsgId();

    long getMsgSeq();

    long getOwnerUid();

    int getPlatformType();

    int getQosFlag();

    String getSenderUri();

    long getTime();

    void setContent(String strContent);

    void setConvType(int nConvType);

    void setConversationId(String strConversationId);

    void setFlag(int mFlag);

    void setInboxMsgId(long lInboxMsgId);

    void setListen(boolean isListen);

    void setMsgId(long lMsgId);

    void setMsgSeq(long lMsgSeq);

    void setNeedAck(boolean isNeedAck);

    void setOwnerUid(long lOwnerUid);

    void setPlatformType(int nPlatformType);

    void setQosFlag(int mQosFlag);

    void setRead(boolean isRead);

    void setRecall(boolean isRecall);

    void setSenderUri(String strSenderUri);

    void setTime(long lTime);
}
