package com.nd.smartcan.appfactory.component;

/**
 * Tab page that asks the container for its own status bar colour.
 */
public interface IStatusBarInterface {
    int getStatusBarColor();
}
