package com.nd.smartcan.appfactory.businessInterface.config;

/**
 * 关于组件的配置模块 (ConfigAppFactory generates it).
 */
public interface IConfigs {
}
