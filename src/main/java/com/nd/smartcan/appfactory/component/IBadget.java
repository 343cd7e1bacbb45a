package com.nd.smartcan.appfactory.component;

/**
 * A component that shows badges (unread marks) on its pages.
 */
public interface IBadget {
    BadgetStatus queryBadget(String pageName);

    void registerBadgetChange(String pageName, IBadgetChangeListener listener);

    void unRegisterBadgetChange(String pageName, IBadgetChangeListener listener);
}
