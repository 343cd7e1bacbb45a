package com.nd.sdp.im.transportlayer;

import com.nd.sdp.core.aidl.BaseSdpMessage;
import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Send status of the messages handed to the transport, by local message id.
 */
public class MessageOperator {
    /** Value of getSendStatus for a message the transport does not know. */
    public static final int STATUS_UNKNOWN = 0;
    public static final int STATUS_SENDING = 1;

    private final ConcurrentHashMap<String, Integer> mStatus = new ConcurrentHashMap<String, Integer>();

    public MessageOperator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setSendStatus(String localMsgId, int status) {
        mStatus.put(localMsgId, status);
    }

    public int getSendStatus(String localMsgId) {
        Integer status = localMsgId == null ? null : mStatus.get(localMsgId);
        return status == null ? STATUS_UNKNOWN : status;
    }

    public boolean isSending(BaseSdpMessage message) {
        return message != null && getSendStatus(message.getLocalMsgID()) == STATUS_SENDING;
    }

    /** Forgets every message, as when the connection stops. */
    public void stop() {
        mStatus.clear();
    }
}
