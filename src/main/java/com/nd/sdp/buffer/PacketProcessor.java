package com.nd.sdp.buffer;

import com.nd.sdp.transport.tcp.session.Session2;

/**
 * The protocol a session speaks: parses headers, decodes frames, hands packets on and builds the
 * heartbeat frames.
 */
public interface PacketProcessor {
    PacketHeader createHeader(byte[] headerBytes, int totalLength);

    HeartbeatPacket createPacket(PacketHeader header, byte[] bodyBytes);

    OutgoingPacket createPacketQueue();

    OutgoingPacket createHeartbeatJob();

    void onPacketReceived(Session2 session, HeartbeatPacket packet);
}
