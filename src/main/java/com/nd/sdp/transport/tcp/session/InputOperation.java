package com.nd.sdp.transport.tcp.session;

import com.nd.sdp.buffer.PacketHeader;

/**
 * The session as its reader thread sees it.
 */
public interface InputOperation {
    void onReceive(PacketHeader header, byte[] content);

    void onHeartbeatBytes(byte[] bytes, int length);

    void onRecvException();
}
