/*
 * Receives a page name together with that page's BadgetStatus.
 */
package com.nd.smartcan.appfactory.component;

public interface IBadgetChangeListener {
    void onChange(String pageName, BadgetStatus status);
}
