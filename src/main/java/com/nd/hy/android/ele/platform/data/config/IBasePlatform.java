/*
 * An environment's service base URL and whether it runs on mock data.
 */
package com.nd.hy.android.ele.platform.data.config;

/**
 * 资源平台环境：服务地址与是否使用模拟数据
 */
public interface IBasePlatform {
    String getBaseUrl();

    boolean isMock();
}
