/*
 * States that a TCP session's connection can be in.
 */
package com.nd.sdp.transport.tcp.state;

public enum ConnectionState {
    Connected, Disconnected, Connecting;
}
