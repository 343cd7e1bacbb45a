/*
 * Read-only message within a conversation: content, id, time, sender id and whether it was
 * recalled.
 */
package com.nd.sdp.core.aidl;

public interface IConvMessage {
    String getContent();

    long getConvMsgID();

    long getMsgTime();

    String getSendUid();

    boolean isRecall();
}
