package com.nd.sdp.transport.tcp.session;

import com.nd.sdp.buffer.OutgoingPacket;
import com.nd.sdp.buffer.PacketProcessor;
import com.nd.sdp.im.transportlayer.businessException.TConnException;

import java.io.IOException;
import java.net.InetSocketAddress;

/**
 * One connection to the server.
 */
public interface Session2 {
    boolean connect(InetSocketAddress addr) throws TConnException, IOException;

    long getId();

    long getSessionId();

    /** Queues a packet; false when the session is not connected. */
    boolean send(OutgoingPacket packet);

    /** Queues a heartbeat packet, or disconnects when it can't. */
    boolean sendPacket(OutgoingPacket packet);

    boolean offerPacket(OutgoingPacket packet);

    void close();

    boolean disconnect();

    HeartbeatConfig getOptions();

    PacketProcessor getPacketProcessor();

    String describe();
}
