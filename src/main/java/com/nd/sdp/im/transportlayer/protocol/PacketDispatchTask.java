package com.nd.sdp.im.transportlayer.protocol;

import com.nd.sdp.im.transportlayer.Utils.MessageUtils;
import com.nd.sdp.im.transportlayer.packet.Packet;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Parses and hands on one received frame on the processor's pool.
 */
class PacketDispatchTask implements Runnable {

    private final Packet packet;

    PacketDispatchTask(PacketProcessor processor, Packet packet) {
        this.packet = packet;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        MessageUtils.handleBody(packet);
    }
}
