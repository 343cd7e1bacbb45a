/*
 * Maps each service environment to the gateway base URL that EleCollectionConfig copies into its
 * host when no host is configured. The URL is fixed when each constant is built.
 */
package com.nd.ele.collection.config;

/**
 * 统一资源服务环境类型
 * 
 */
public enum EleCollectionPlatform {
    /**
     * 
     * 测试
     */
    TEST("http://gateway-debug.example"),

    /**
     * 开发
     */
    DEV("http://gateway-dev.example"),

    /**
     * 准生
     */
    PRE_FORMAL("http://gateway-beta.example"),

    /**
     * 正式
     */
    FORMAL("http://gateway-formal.example");

    private String baseUrl;

    private EleCollectionPlatform(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

}
