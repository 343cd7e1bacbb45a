package com.nd.smartcan.appfactory.businessInterface.component;

/**
 * 组件 (ConfigAppFactory generates it).
 */
public interface IComponents {
}
