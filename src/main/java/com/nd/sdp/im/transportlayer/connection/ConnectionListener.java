package com.nd.sdp.im.transportlayer.connection;

import com.nd.sdp.im.transportlayer.packet.request.BasePacket;

/**
 * The connection as the packet pools see it.
 */
public interface ConnectionListener {
    boolean sendPacket(BasePacket request);

    boolean isConnected();

    /** Drops the connection and connects again. */
    void reset();
}
