package com.nd.sdp.im.transportlayer.packet.receiver;

import com.nd.sdp.im.transportlayer.packet.Packet;

/**
 * Handles the server's pushes of one method id.
 */
public interface PacketReceiver {
    void handlePacket(Packet packet);
}
