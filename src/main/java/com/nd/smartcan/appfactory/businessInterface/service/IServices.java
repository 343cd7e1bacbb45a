package com.nd.smartcan.appfactory.businessInterface.service;

/**
 * 共用接口 (ConfigAppFactory generates it).
 */
public interface IServices {
}
