package com.nd.sdp.im.transportlayer.packet.request;

import com.nd.sdp.core.aidl.IMessage;
import com.nd.sdp.im.transportlayer.Utils.Priority2;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A message request that is sent again, marked as a resend, when its answer is late.
 */
public abstract class RetryMessagePacket extends MessagePacket {

    public RetryMessagePacket(IMessage message, Priority2 priority, int totalTimeout, int retryTimes) {
        super(message, priority, totalTimeout, retryTimes);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
