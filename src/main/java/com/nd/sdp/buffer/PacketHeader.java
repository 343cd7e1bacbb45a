package com.nd.sdp.buffer;

public interface PacketHeader {
    boolean isTypeThree();

    boolean isTypeFour();
    boolean isValid();
    boolean getContentLength();
}
