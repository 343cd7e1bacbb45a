/*
 * Lists four deployment environments, each bound to a fixed gateway base URL. EleQaConfig maps an
 * environment type to one of them when no host is configured.
 */
package com.nd.hy.android.sdp.qa.config;

@Deprecated
/**
 * 已废弃
 */
public enum EleQaPlatform {

    TEST("http://gateway-debug.example"),
    DEV("http://gateway-dev.example"),
    PRE_FORMAL("http://gateway-beta.example"),
    FORMAL("http://gateway-prod.example");

    private String baseUrl;

    private EleQaPlatform(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }
}
