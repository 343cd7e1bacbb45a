package com.nd.smartcan.appfactory.businessInterface.page;

/**
 * 页面 (ConfigAppFactory generates it).
 */
public interface IPages {
}
