package com.nd.smartcan.appfactory.businessInterface;

/**
 * Picks the assets folder (app_factory/&lt;name&gt;) the configs are read from.
 */
public interface IGetAsertsStrategy {
    String getLocalConfig();
}
