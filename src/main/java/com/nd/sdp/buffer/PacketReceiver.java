/*
 * Receives one incoming frame as its parsed header and content bytes.
 */
package com.nd.sdp.buffer;

public interface PacketReceiver {
    void onReceive(PacketHeader header, byte[] content);
}
