package com.nd.sdp.transport.tcp.session;

public interface RollRetryConnectorInterface {
}
