/*
 * Each constant pairs a base URL with a mock flag. Only MOCK has the flag set, which sets it apart
 * from the six network environments.
 */
package com.nd.hy.ele.android.search.request.config;

/** Base URL of the e-learning search service for each environment; MOCK answers locally. */
public enum EleSearchUrlPlatform {

    MOCK("http://esearch-mock.example", true),
    DEV("http://esearch-dev.example", false),
    TEST("http://esearch-debug.example", false),
    PRE_FORMAL("http://esearch-beta.example", false),
    RELEASE("http://esearch-prod.example", false),
    AWS("http://esearch-aws.example", false),
    DYEJIA("http://esearch-dyejia.example", false);

    /**
     * Both values are final, set per constant by the constructor and read only through the
     * getters.
     */
    private final String baseUrl;
    private final boolean mock;

    EleSearchUrlPlatform(String baseUrl, boolean mock) {
        this.baseUrl = baseUrl;
        this.mock = mock;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public boolean isMock() {
        return mock;
    }
}
