package com.nd.smartcan.appfactory.businessInterface.Widget;

/**
 * Widget服务 (ConfigAppFactory generates it).
 */
public interface IWidgets {
}
