/*
 * Base of requests tied to one IMessage. It hands priority, total timeout and retry count to
 * BasePacket and keeps the message for getMessage.
 */
package com.nd.sdp.im.transportlayer.packet.request;

import com.nd.sdp.core.aidl.IMessage;
import com.nd.sdp.im.transportlayer.Utils.Priority2;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A request about one message; its failure is reported for that message.
 */
public abstract class MessagePacket extends BasePacket {

    protected IMessage message;

    public MessagePacket(IMessage message, Priority2 priority, int totalTimeout, int retryTimes) {
        super(priority, totalTimeout, retryTimes);
        this.message = message;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public IMessage getMessage() {
        // Null only when the constructor got a null message.
        return message;
    }
}
