/*
 * Built-in environments, each fixing a base URL and a mock flag that are returned through
 * IBasePlatform.
 */
package com.nd.hy.android.ele.platform.data.config;

/**
 * 内置的资源平台环境
 */
public enum BasePlatform implements IBasePlatform {
    DEV("http://resource-gateway-dev.example", false),
    TEST("http://resource-gateway-debug.example", false),
    PRE_FORMAL("http://resource-gateway-beta.example", false),
    AWS("http://resource-gateway-aws.example", false),
    RELEASE("http://resource-gateway.example", false),
    /**
     * MOCK is the only entry with the mock flag set, and it carries no base URL.
     */
    MOCK("", true);

    private final String mBaseUrl;
    private final boolean mMock;

    BasePlatform(String baseUrl, boolean mock) {
        mBaseUrl = baseUrl;
        mMock = mock;
    }

    @Override
    public String getBaseUrl() {
        return mBaseUrl;
    }

    @Override
    public boolean isMock() {
        return mMock;
    }
}
