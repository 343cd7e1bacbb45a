/*
 * Connection kinds that NetworkUtil reports: none, Wi-Fi or mobile.
 */
package com.nd.sdp.ele.android.video.plugins.network.core;

public enum NetworkType {
    NO_CONNECT,
    TypeWifi,
    TypeMobile
}
