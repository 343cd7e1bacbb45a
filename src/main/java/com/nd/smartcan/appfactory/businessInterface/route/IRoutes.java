package com.nd.smartcan.appfactory.businessInterface.route;

/**
 * 路由 (ConfigAppFactory generates it).
 */
public interface IRoutes {
}
