package com.nd.smartcan.appfactory.component;

/**
 * Observer registered per light app id through AppFactory.regiesterWebviewObserver.
 */
public interface WebviewObserver {
}
