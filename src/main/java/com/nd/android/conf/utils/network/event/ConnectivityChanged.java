/*
 * Immutable bus event carrying the status computed when a connectivity broadcast arrived, so
 * subscribers read that status instead of querying the network again, which may since have
 * changed.
 */
package com.nd.android.conf.utils.network.event;

import com.nd.android.conf.utils.network.constants.ConnectivityStatus;
import com.nd.sdp.imapp.fix.Hack;

public final class ConnectivityChanged {
    private final ConnectivityStatus connectivityStatus;

    public ConnectivityChanged(ConnectivityStatus connectivityStatus) {
        this.connectivityStatus = connectivityStatus;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ConnectivityStatus getConnectivityStatus() {
        return connectivityStatus;
    }
}
