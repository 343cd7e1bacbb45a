package com.nd.smartcan.appfactory.defaultfactorybusiness;

/**
 * Store of the performance trace events of one run.
 */
public interface IPerformSave {
    String getCurrentTag();
}
