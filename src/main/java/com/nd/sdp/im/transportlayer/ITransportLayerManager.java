/*
 * Controls the IM connection for one user. It starts and stops the connection, reports whether it
 * is connected and its status and URI, and registers and removes observers of status changes.
 */
package com.nd.sdp.im.transportlayer;

import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;

/**
 * The IM connection as the core service drives it.
 */
public interface ITransportLayerManager {
    boolean startIM(long userId);

    boolean stopIM();

    boolean isConnected();

    IMConnectionLayerStatus getConnectionStatus();

    IMConnectionLayerStatus getStatus();

    String getCurrentURI();

    void addIMConnectionStatusObserver(IIMConnectionStatusObserver observer);

    void removeIMConnectionStatusObserver(IIMConnectionStatusObserver observer);
}
