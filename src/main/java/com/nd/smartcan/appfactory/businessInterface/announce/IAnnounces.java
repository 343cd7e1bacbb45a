package com.nd.smartcan.appfactory.businessInterface.announce;

/**
 * 关于组件之间通讯的模块 (ConfigAppFactory generates it).
 */
public interface IAnnounces {
}
