/*
 * Builds a frame of type 3 with no body, sent at high priority. It is non-persistent and never
 * expires, and it ignores both responses and failures.
 */
package com.nd.sdp.im.transportlayer.job;

import com.nd.sdp.im.transportlayer.Utils.Priority2;
import com.nd.sdp.im.transportlayer.packet.Packet;
import com.nd.sdp.im.transportlayer.packet.PacketWriter;
import com.nd.sdp.im.transportlayer.packet.request.BasePacket;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The answer to a heartbeat: an empty type-3 frame.
 */
public class PacketQueue extends BasePacket {

    public PacketQueue() {
        super(Priority2.HIGH, 10, 1);
        // Set after super, so this overrides whatever BasePacket's constructor put in persistent.
        persistent = false;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * No response is handled, so nothing is matched or reported when one arrives.
     */
    @Override
    public void handleResponse(Packet packet) {
    }

    @Override
    public void notifyFailure() {
    }

    @Override
    public byte[] encode() {
        PacketWriter pw = new PacketWriter();
        // A new PacketWriter on every call, so encode keeps no state between calls.
        pw.writeEmptyPacket(3);
        return pw.getBuffer();
    }

    @Override
    public boolean isExpired() {
        // Always false, so no expiry check drops this packet whatever its age.
        return false;
    }
}
