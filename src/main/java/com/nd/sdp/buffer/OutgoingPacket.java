package com.nd.sdp.buffer;

/**
 * A packet queued on a session for writing.
 */
public interface OutgoingPacket {
    /** The whole frame to write, header included; null writes nothing. */
    byte[] getBytes();

    /** True once the packet waited longer than its timeout for an answer. */
    boolean isTimeout();
}
