package com.nd.module_im.im.util;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Lookups over a loaded list of chat messages.
 */
public final class ISDPMessageUtil {

    private ISDPMessageUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @return the index of the message with that id, or -1 when it is not in the list
     */
    public static int findMessageIndex(List<ISDPMessage> messages, long msgId) {
        if (messages == null) {
            return -1;
        }
        for (int i = 0; i < messages.size(); i++) {
            ISDPMessage message = messages.get(i);
            if (message != null && message.getMsgId() == msgId) {
                return i;
            }
        }
        return -1;
    }
}
