package com.nd.smartcan.appfactory.businessInterface.jssdk;

/**
 * JavaScript SDK (ConfigAppFactory generates it).
 */
public interface IJssdks {
}
