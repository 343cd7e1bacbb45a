package com.nd.sdp.transport.tcp.session;

import com.nd.sdp.buffer.PacketHeader;

public interface InputOperation {
    void onReceive(PacketHeader arg0, Object arg1);
    void onHeartbeatBytes(byte[] arg0, int arg1);
    void onRecvException();
}
