package com.nd.sdp.buffer;

/**
 * A decoded incoming packet, as far as the session's heartbeat handling needs it.
 */
public interface HeartbeatPacket {
    /** Frame type 3: the answer to our heartbeat, which resets the heartbeat state. */
    boolean isTypeThree();

    /** Frame type 4: a heartbeat probe. */
    boolean isTypeFour();
}
