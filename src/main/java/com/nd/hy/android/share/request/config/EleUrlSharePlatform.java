/*
 * Each constant fixes a base URL string when it is constructed, and getBaseUrl returns it
 * unchanged. Choosing an environment therefore means choosing a constant.
 */
package com.nd.hy.android.share.request.config;

/** Base URL of the e-learning interaction (share) service for each environment. */
public enum EleUrlSharePlatform {

    MOCK("http://einteract-mock.example"),
    DEV("http://einteract-dev.example"),
    TEST("http://einteract-debug.example"),
    PRE_FORMAL("http://einteract-beta.example"),
    RELEASE("http://einteract-prod.example"),
    AWS("http://einteract-aws.example"),
    DYEJIA("http://einteract-dyejia.example");

    private final String baseUrl;

    EleUrlSharePlatform(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }
}
