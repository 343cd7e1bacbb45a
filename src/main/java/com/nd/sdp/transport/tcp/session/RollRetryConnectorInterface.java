package com.nd.sdp.transport.tcp.session;

/**
 * Connects a session to a server, trying its addresses in turn.
 */
public interface RollRetryConnectorInterface {
    boolean connect(Session2 session, String serverAddr, int port, int maxCount);
}
