package com.nd.sdp.buffer;

/**
 * The fixed-size header read in front of each frame.
 */
public interface PacketHeader {
    boolean isValid();

    int getContentLength();

    /** Length of the header itself. */
    int getTotalLength();
}
