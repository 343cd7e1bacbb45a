/*
 * Callback told the new IMConnectionLayerStatus whenever the connection's link status changes.
 */
package com.nd.sdp.im.transportlayer;

import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;

public interface IIMConnectionStatusObserver {
    void onLinkStatusChanged(IMConnectionLayerStatus status);
}
