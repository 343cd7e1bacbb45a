package com.nd.hy.android.enroll.client;

/** Hosts of the enrolment API and of its gateway. */
public interface EnrollPlatform {

    String getAPiUrl();

    String getGatewayUrl();
}
