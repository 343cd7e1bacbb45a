package com.nd.sdp.transport.tcp.session;

import com.nd.sdp.buffer.OutgoingPacket;

/**
 * The session as its writer thread sees it.
 */
public interface ConnectionListener {
    OutgoingPacket takeSendPacket() throws InterruptedException;

    void onPacketSent(OutgoingPacket packet);

    void onWriteException(OutgoingPacket packet);
}
