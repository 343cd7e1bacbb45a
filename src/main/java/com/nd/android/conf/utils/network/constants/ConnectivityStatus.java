/*
 * Network states with readable labels; toString returns the label, so printing OFFLINE gives
 * "offline".
 */
package com.nd.android.conf.utils.network.constants;

public enum ConnectivityStatus {
    UNKNOWN("unknown"),
    WIFI_CONNECTED("connected to WiFi"),
    WIFI_CONNECTED_HAS_INTERNET("connected to WiFi (Internet available)"),
    WIFI_CONNECTED_HAS_NO_INTERNET("connected to WiFi (Internet not available)"),
    MOBILE_CONNECTED("connected to mobile network"),
    OFFLINE("offline");

    /**
     * Human-readable label, also the result of toString.
     */
    public final String status;

    ConnectivityStatus(final String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return status;
    }
}
