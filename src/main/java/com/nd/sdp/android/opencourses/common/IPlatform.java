package com.nd.sdp.android.opencourses.common;

/**
 * The open course server of an environment.
 */
public interface IPlatform {

    String getBaseUrl();
}
