/*
 * Which traffic directions count when checking a session for idle time.
 */
package com.nd.sdp.transport.tcp.state;

public enum IdleMode {
    None, Recv, Send, Both;
}
