package com.nd.sdp.android.module.fine.protocol;

/**
 * Recommend server per environment, used when the component config gives no host.
 */
public enum RecommendPlatfrom implements IPlatform {
    DEV("http://erecommend.dev.example/"),
    TEST("http://erecommend.test.example/"),
    PRE_FORMAL("http://erecommend.beta.example/"),
    FORMAL("http://erecommend.prod.example/");

    private final String mBaseUrl;

    RecommendPlatfrom(String baseUrl) {
        mBaseUrl = baseUrl;
    }

    @Override
    public String getBaseUrl() {
        return mBaseUrl;
    }
}
