package com.nd.sdp.transport.tcp.session;

import java.net.InetSocketAddress;

public interface Session2 {
    boolean connect(InetSocketAddress arg0);
}
